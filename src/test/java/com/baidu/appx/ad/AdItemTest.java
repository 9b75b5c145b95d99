/*
 * Checks AdItem.parse on a full record and on one holding only ft. It also checks that the objects
 * returned by getMessage, getContent, getIcon and getImage share the same fields, with paths
 * resolved as PathUtil does.
 */
package com.baidu.appx.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;

public class AdItemTest {
    @Test
    public void parsesARecordAndItsViewsWriteThrough() throws Exception {
        AdItem ad = AdItem.parse(new JSONObject("{\"admt\":2,\"adm\":\"Hello\",\"adt\":\"Title\","
                + "\"rm\":1.5,\"ad_direction\":\"3\",\"iurlArr\":[\"a.png\"],\"adct\":1,\"ft\":1,\"attr\":3,"
                + "\"bgimage\":\"bg.png\"}"));

        assertEquals(AdItem.FormType.ADFORM_IMAGE_TEXT, ad.form);
        assertEquals("Hello", ad.getMessage().getMessage());
        assertEquals(1.5f, ad.refreshInterval, 0f);
        assertEquals(AdItem.Direction.ADDIR_FROM_LEFT, ad.direction);
        assertEquals("a.png", ad.imageUrls.getString(0));
        assertEquals(AdItem.ClickType.ADCLICK_WEB_PAGE, ad.clickType);
        assertTrue(ad.fullScreen);
        assertEquals(AdItem.AdType.ADTYPE_FULL, ad.type);
        assertEquals("bg.png", ad.getIcon().getBackgroundImage());

        // Set through getContent and read back through getIcon, so both write to one field;
        // img/../bg2.png comes back absolute and normalized.
        ad.getContent().setBackgroundImage("img/../bg2.png");
        String resolved = new File("bg2.png").getAbsolutePath();
        assertEquals(resolved, ad.getIcon().getBackgroundImage());
        // An empty value must come back empty, not resolved against the working directory.
        ad.getImage().setImageId("");
        assertEquals("", ad.getImage().getImageId());
        ad.getIcon().setIconUrl("./icon.png");
        assertEquals(new File("icon.png").getAbsolutePath(), ad.getIcon().getIconUrl());
    }

    @Test
    public void fallsBackForMissingFields() throws Exception {
        // ft arrives as the string 2 and every other field is absent, so each expectation below is
        // one of parse's fallbacks.
        AdItem ad = AdItem.parse(new JSONObject("{\"ft\":\"2\"}"));

        assertEquals(AdItem.FormType.ADFORM_TEXT, ad.form);
        assertEquals("", ad.getMessage().getMessage());
        assertEquals("", ad.getContent().getTitle());
        assertEquals(0f, ad.refreshInterval, 0f);
        assertEquals(AdItem.Direction.ADDIR_RANDOM, ad.direction);
        assertNull(ad.imageUrls);
        assertEquals(AdItem.ClickType.ADCLICK_DOWNLOAD_APP, ad.clickType);
        assertFalse(ad.fullScreen);
        assertEquals(AdItem.AdType.ADTYPE_HOR, ad.type);
        // A null record gives null rather than an exception.
        assertNull(AdItem.parse(null));
    }
}
