/*
 * Builds an ad record from a JSON object whose short keys map onto typed fields, then exposes
 * parts of that record through small interface views. parse reads every key as a string with a
 * fallback, and turns numeric codes into enums through fromValue lookups that return a default
 * constant for unknown codes. The views from getContent, getImage, getIcon and getMessage are
 * anonymous inner classes that read and write this AdItem's private fields, so a setter called on
 * one view is seen by every other view. Each view setter passes its argument through
 * PathUtil.resolve before storing it.
 */
package com.baidu.appx.ad;

import com.baidu.appx.util.JsonUtil;
import com.baidu.appx.util.PathUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem {
    /**
     * A null record gives null. Numeric keys are fetched as strings and converted with
     * Integer.valueOf or Float.valueOf, so a non-numeric string in any of those keys throws
     * NumberFormatException instead of falling back to the default.
     */
    public static AdItem parse(JSONObject record) {
        if (record == null) {
            return null;
        }

        AdItem ad = new AdItem();
        // Example: "2" gives ADFORM_IMAGE_TEXT, while the fallback "0" matches no FormType, so
        // fromValue returns ADFORM_TEXT.
        ad.form = FormType.fromValue(Integer.valueOf(JsonUtil.getString(record, "admt", "0")));
        ad.message = JsonUtil.getString(record, "adm", "");
        ad.imageId = JsonUtil.getString(record, "adi", "");
        ad.iconUrl = JsonUtil.getString(record, "adicon", "");
        ad.title = JsonUtil.getString(record, "adt", "");
        ad.description = JsonUtil.getString(record, "ads", "");
        ad.refreshInterval = Float.valueOf(JsonUtil.getString(record, "rm", "0.0"));
        ad.backgroundImage = JsonUtil.getString(record, "bgimage", "");
        ad.textColor = JsonUtil.getString(record, "textcolor", "");
        ad.backgroundColor = JsonUtil.getString(record, "bgcolor", "");
        // Here the fallback "0" matches ADDIR_RANDOM directly, which is also the value used for
        // unknown codes.
        ad.direction = Direction.fromValue(Integer.valueOf(JsonUtil.getString(record, "ad_direction", "0")));
        ad.imageUrls = JsonUtil.getJSONArray(record, "iurlArr");
        ad.clickUrls = JsonUtil.getJSONArray(record, "curlArr");
        ad.clickUrl = JsonUtil.getString(record, "adcurl", "");
        // The fallback "0" matches ADCLICK_DOWNLOAD_APP; codes 2 and 3 have no constant, so they
        // also resolve to ADCLICK_DOWNLOAD_APP.
        ad.clickType = ClickType.fromValue(Integer.valueOf(JsonUtil.getString(record, "adct", "0")));
        ad.requestId = JsonUtil.getString(record, "requestid", "");
        ad.md5 = JsonUtil.getString(record, "md5", "");
        ad.appIdentifier = JsonUtil.getString(record, "appidentifier", "");
        // "ft" is a flag: only the value 1 turns it on
        ad.fullScreen = Integer.valueOf(JsonUtil.getString(record, "ft", "0")) == 1 ? true : false;
        // The fallback "0" has no AdType, so it becomes ADTYPE_HOR; so does 4, which the enum
        // skips.
        ad.type = AdType.fromValue(Integer.valueOf(JsonUtil.getString(record, "attr", "0")));
        return ad;
    }

    /**
     * Each call returns a new view object, but every view writes into this same instance, so a
     * background set here is also returned by getIcon().getBackgroundImage().
     */
    public AdContent getContent() {
        return new AdContent() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getTextColor() {
                return textColor;
            }

            @Override
            public String getDescription() {
                return description;
            }

            @Override
            public String getBackgroundImage() {
                return backgroundImage;
            }

            @Override
            public String getBackgroundColor() {
                return backgroundColor;
            }

            @Override
            public void setBackgroundImage(String image) {
                backgroundImage = PathUtil.resolve(image);
            }
        };
    }

    public AdImageHolder getImage() {
        return new AdImageHolder() {
            @Override
            public String getImageId() {
                return imageId;
            }

            @Override
            public void setImageId(String imageId) {
                // AdItem.this is needed because the parameter shadows the field; without it the
                // assignment would only change the parameter.
                AdItem.this.imageId = PathUtil.resolve(imageId);
            }
        };
    }

    /**
     * The getters repeat those of getContent because AdIconHolder extends AdContent; this view
     * adds read and write access to the icon URL.
     */
    public AdIconHolder getIcon() {
        return new AdIconHolder() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getTextColor() {
                return textColor;
            }

            @Override
            public String getDescription() {
                return description;
            }

            @Override
            public String getBackgroundImage() {
                return backgroundImage;
            }

            @Override
            public String getBackgroundColor() {
                return backgroundColor;
            }

            @Override
            public String getIconUrl() {
                return iconUrl;
            }

            @Override
            public void setBackgroundImage(String image) {
                backgroundImage = PathUtil.resolve(image);
            }

            @Override
            public void setIconUrl(String image) {
                iconUrl = PathUtil.resolve(image);
            }
        };
    }

    /**
     * This view has no setter, so the message can only be set by parse.
     */
    public AdMessageSource getMessage() {
        return new AdMessageSource() {
            @Override
            public String getMessage() {
                return message;
            }
        };
    }

    /**
     * Codes are not contiguous: 4 is skipped, so lookups must match on getValue rather than on
     * ordinal.
     */
    public enum AdType {
        ADTYPE_DIALOG(1),
        ADTYPE_HOR(2),
        ADTYPE_FULL(3),
        ADTYPE_OTHER(5);

        private int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        // Unknown values fall back to ADTYPE_HOR
        public static AdType fromValue(int value) {
            // A linear scan over the four constants; the first match wins, and there are no
            // duplicate codes to choose between.
            AdType[] types = AdType.values();
            int i = 0;
            for (; i < types.length; i++) {
                if (types[i].getValue() == value) {
                    return types[i];
                }
            }
            return ADTYPE_HOR;
        }
    }

    /**
     * Codes run 1 to 4; a record carrying 0 or any other code becomes ADFORM_TEXT.
     */
    public enum FormType {
        ADFORM_IMAGE(1),
        ADFORM_IMAGE_TEXT(2),
        ADFORM_TEXT(3),
        ADFORM_HTML(4);

        private int value;

        FormType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        // Unknown values fall back to ADFORM_TEXT
        public static FormType fromValue(int value) {
            FormType[] types = FormType.values();
            int i = 0;
            for (; i < types.length; i++) {
                if (types[i].getValue() == value) {
                    return types[i];
                }
            }
            return ADFORM_TEXT;
        }
    }

    /**
     * Codes are 0, 1 and 4, so the ordinal of ADCLICK_OTHERS is 2 but its code is 4.
     */
    public enum ClickType {
        ADCLICK_DOWNLOAD_APP(0),
        ADCLICK_WEB_PAGE(1),
        ADCLICK_OTHERS(4);

        private int value;

        ClickType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        // Unknown values fall back to ADCLICK_DOWNLOAD_APP
        public static ClickType fromValue(int value) {
            ClickType[] types = ClickType.values();
            int i = 0;
            for (; i < types.length; i++) {
                if (types[i].getValue() == value) {
                    return types[i];
                }
            }
            return ADCLICK_DOWNLOAD_APP;
        }
    }

    /**
     * Here codes 0 to 4 equal each constant's ordinal.
     */
    public enum Direction {
        ADDIR_RANDOM(0),
        ADDIR_FROM_UP(1),
        ADDIR_FROM_DOWN(2),
        ADDIR_FROM_LEFT(3),
        ADDIR_FROM_RIGHT(4);

        private int value;

        Direction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        // Unknown values fall back to ADDIR_RANDOM
        public static Direction fromValue(int value) {
            Direction[] types = Direction.values();
            int i = 0;
            for (; i < types.length; i++) {
                if (types[i].getValue() == value) {
                    return types[i];
                }
            }
            return ADDIR_RANDOM;
        }
    }

    /**
     * Unlike the other enums, Position has no fromValue lookup, and parse sets no field of this
     * type.
     */
    public enum Position {
        ADPOS_FROM_UP(0),
        ADPOS_FROM_DOWN(1),
        ADPOS_FROM_LEFT(2),
        ADPOS_FROM_RIGHT(3);

        private int value;

        Position(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface AdImageHolder {
        String getImageId();
        void setImageId(String imageId);
    }

    /**
     * Because this extends AdContent, the icon view can be passed wherever a content view is
     * expected.
     */
    public interface AdIconHolder extends AdContent {
        String getIconUrl();
        void setIconUrl(String iconUrl);
    }

    public interface AdContent {
        String getTitle();
        String getTextColor();
        String getDescription();
        String getBackgroundImage();
        String getBackgroundColor();
        void setBackgroundImage(String backgroundImage);
    }

    public interface AdMessageSource {
        String getMessage();
    }

    /**
     * These fields can be reached only through the view objects, and changes made there use the
     * resolved value, not the raw string.
     */
    private String message;
    private String imageId;
    private String iconUrl;
    private String title;
    private String description;
    private String backgroundImage;
    private String textColor;
    private String backgroundColor;

    /**
     * Public fields are assigned directly by parse, and any caller may overwrite them without
     * going through PathUtil.resolve.
     */
    public FormType form;
    /**
     * Parsed with Float.valueOf from the "rm" key, with a fallback of "0.0".
     */
    public float refreshInterval;
    public Direction direction;

    public JSONArray imageUrls;
    public JSONArray clickUrls;
    public String clickUrl;
    public ClickType clickType;

    public String requestId;
    public String appIdentifier;
    public String md5;
    /**
     * True only when "ft" parses to exactly 1; 0, 2 or a negative code all give false.
     */
    public boolean fullScreen;
    public AdType type;
}
