/*
 * Describes one clickable picture block; two plain nested holders group the click target and the
 * picture address, and Order travels as an int beside them.
 */
package com.torlanix.data.model.layout;

import com.torlanix.data.model.JsonParcelable;

/** One block of a layout template: a picture and the target that a click opens. */
public class LayoutTemplateData extends JsonParcelable {
    public TargetInfoEntity TargetInfo;
    public String Link;
    public int Order;
    public PicturePathEntity PicturePath;

    public static final Creator<LayoutTemplateData> CREATOR = new JsonParcelable.Creator<LayoutTemplateData>(LayoutTemplateData.class);

    /**
     * The nested holders do not extend JsonParcelable and have no creator of their own, unlike the
     * enclosing class.
     */
    public static class TargetInfoEntity {
        /** A number as text (category, sale page, coupon ... id), or "". */
        public String TargetId;
        /** A ContentType name, e.g. "SalePage". */
        public String TargetType;
        public String TargetProperty;
    }

    public static class PicturePathEntity {
        /** Without the scheme ("//host/path"); readers put "http:" in front. */
        public String FullUrl;
    }
}
