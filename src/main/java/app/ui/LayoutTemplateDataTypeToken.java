/*
 * A named TypeToken subclass that fixes the generic list type at runtime; callers take getType()
 * from an instance.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

/** The type of the ad layout answer, a list of templates (HomeAdLayoutOperation). */
final class LayoutTemplateDataTypeToken extends TypeToken<ArrayList<LayoutTemplateData>> {

    LayoutTemplateDataTypeToken(HomeAdLayoutOperation operation) {
    }
}
