package com.talbevo.supercube_light_free;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * The host's part that Robolectric gets wrong: its AssetManager.list names the files inside a
 * sub-folder ("pe/snow/flake.png" for "pe"); Android names the sub-folder once ("snow").
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetListing extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 34)
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
