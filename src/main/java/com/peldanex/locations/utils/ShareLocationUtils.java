/*
 * Opens the system share chooser, titled 分享位置, with the given text sent as a plain-text
 * ACTION_SEND.
 */
package com.peldanex.locations.utils;

import android.content.Context;
import android.content.Intent;

public class ShareLocationUtils {

    /**
     * 以文本分享位置
     */
    public static void shareUrl(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享位置"));
    }
}
