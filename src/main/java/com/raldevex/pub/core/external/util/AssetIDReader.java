/*
 * Loads the extSettings asset as UTF-8 text and parses it with Gson into an AssetIDModel,
 * returning null on any failure.
 */
package com.raldevex.pub.core.external.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldevex.pub.core.external.pojo.AssetIDModel;
import com.raldevex.pub.core.util.LogUtils;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

public class AssetIDReader {
    @Nullable
    public static AssetIDModel getExtSettings(Context ctx) {
        // try-with-resources closes the asset stream even when reading or parsing throws.
        try (InputStream stream = ctx.getAssets().open("extSettings")) {
            String stringSettings = IOUtils.toString(stream, Charset.forName("UTF-8"));
            if (stringSettings != null) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // Gson returns null for empty input, so an empty asset also yields null.
                return gson.fromJson(stringSettings, AssetIDModel.class);
            } else return null;
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null)
                LogUtils.getInstance().getListener().onLog(e);
            return null;
        }
    }
}
