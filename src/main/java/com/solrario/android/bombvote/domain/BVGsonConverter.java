/*
 * Decodes Retrofit response bodies. fromBody reads the whole stream into text, returns that text
 * when a String is requested, and otherwise parses it with one shared Gson. getGson builds that
 * Gson lazily, with adapters that accept loose server values. They turn null or empty numbers into
 * 0, numeric strings into booleans, and formatted strings into dates through DateUtil. toBody
 * returns null, so this converter never produces request bodies.
 */
package com.solrario.android.bombvote.domain;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.solrario.android.bombvote.util.DateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * gson解析
 */
public class BVGsonConverter implements Converter {

    private static Gson mGson;

    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
        // Any failure, including JsonSyntaxException or NumberFormatException from the adapters
        // below, is rethrown as ConversionException.
        try {
            InputStream in = typedInput.in();
            String body = fromStream(in);
            in.close();
            if (String.class.equals(type)) {
                return body;
            }
            Gson gson = getGson();
            return gson.fromJson(body, type);
        } catch (Exception e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        return null;
    }

    /**
     * Bytes are decoded with the platform's default charset. Lines are rejoined with \r\n, so
     * every line, the last one included, ends with it, and a String result can differ from the raw
     * body in its line endings.
     */
    private static String fromStream(InputStream in) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
            out.append("\r\n");
        }
        return out.toString();
    }

    /**
     * 全局一个Gson对象
     * @return
     */
    public static Gson getGson() {
        // Built on the first call and reused by fromBody for every later call.
        if(mGson == null) {
            GsonBuilder builder = new GsonBuilder();
            // Long values are written as JSON strings, so 5 becomes "5".
            builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
            // Despite its name, this adapter handles double and Double fields.
            builder.registerTypeAdapter(double.class, LongTypeAdapter);
            builder.registerTypeAdapter(Double.class, LongTypeAdapter);
            builder.registerTypeAdapter(Boolean.class, BooleanTypeAdapter);
            builder.registerTypeAdapter(boolean.class, BooleanTypeAdapter);
            builder.registerTypeAdapter(Date.class, DateTypeAdapter);
            mGson = builder.create();
        }
        return mGson;
    }

    private static TypeAdapter<Number> LongTypeAdapter = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            Double ret;
            // A JSON null becomes 0.0 instead of null, so a null value does not break a primitive
            // double field.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                ret = 0D;
            } else {
                try {
                    // nextString also accepts number tokens, so 12.5 and "12.5" both give 12.5, ""
                    // gives 0.0 and "abc" throws JsonSyntaxException.
                    String result = in.nextString();
                    ret = TextUtils.isEmpty(result)? 0D : Double.parseDouble(result);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            }
            return ret;
        }
    };

    private static TypeAdapter<Boolean> BooleanTypeAdapter = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            // Booleans are written as the strings "true" or "false", not as JSON literals.
            out.value(value? "true" : "false");
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return false;
            }
            if (token == JsonToken.BOOLEAN) {
                return in.nextBoolean();
            }
            // The string check ignores case, so "TRUE" gives true; any other text is read as an
            // integer, where 0 is false and any other value, such as 2, is true.
            String result = in.nextString();
            if ("true".equalsIgnoreCase(result) || "false".equalsIgnoreCase(result)) {
                return Boolean.parseBoolean(result);
            }
            // A non-integer string such as "yes" throws NumberFormatException here, which fromBody
            // wraps.
            int value = Integer.valueOf(result);
            return value == 0? false : true;
        }
    };

    private static TypeAdapter<Date> DateTypeAdapter = new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            out.value(DateUtil.dateFormat(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            String dateStr = in.nextString();
            try {
                // A ParseException becomes JsonSyntaxException, so one bad date fails the whole
                // response.
                return DateUtil.parseDateString(dateStr);
            } catch (ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };
}
