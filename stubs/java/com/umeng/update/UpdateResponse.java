// Stand-in for the Umeng Update SDK's UpdateResponse; with no update server there is never an update to describe.
package com.umeng.update;

public class UpdateResponse {
}
