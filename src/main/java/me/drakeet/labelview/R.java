package me.drakeet.labelview;

public final class R {
  public static final class attr {
    public static final int bottomText = 0x7f0100ad;

    public static final int bottomTextAppearance = 0x7f0100b1;

    public static final int leftText = 0x7f0100aa;

    public static final int leftTextAppearance = 0x7f0100ae;

    public static final int rightText = 0x7f0100ab;

    public static final int rightTextAppearance = 0x7f0100af;

    public static final int topText = 0x7f0100ac;

    public static final int topTextAppearance = 0x7f0100b0;
  }
  public static final class styleable {
  /** Offset of {@link android.R.attr#gravity} in the {@link #LabelView} array. */
  public static final int LabelView_android_gravity = 0;
  public static final int LabelView_bottomText = 4;
  public static final int LabelView_bottomTextAppearance = 8;
  public static final int LabelView_leftText = 1;
  public static final int LabelView_leftTextAppearance = 5;
  public static final int LabelView_rightText = 2;
  public static final int LabelView_rightTextAppearance = 6;
  public static final int LabelView_topText = 3;
  public static final int LabelView_topTextAppearance = 7;
  /** Attributes that can be used with a LabelView.
       @see #LabelView_android_gravity
       @see #LabelView_bottomText
       @see #LabelView_bottomTextAppearance
       @see #LabelView_leftText
       @see #LabelView_leftTextAppearance
       @see #LabelView_rightText
       @see #LabelView_rightTextAppearance
       @see #LabelView_topText
       @see #LabelView_topTextAppearance
     */
  public static final int[] LabelView = {
    0x010100af, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac,
    0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0,
    0x7f0100b1
  };
  }
}
