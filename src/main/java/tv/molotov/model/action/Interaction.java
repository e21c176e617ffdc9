/*
 * Holds a string-keyed map of actions plus lists of button tiles and checkboxes; Gson reads
 * checkboxes from the JSON key "checkboxs".
 */
package tv.molotov.model.action;

import java.util.List;
import java.util.Map;

import tv.molotov.model.business.Checkbox;
import tv.molotov.model.business.Tile;

import com.google.gson.annotations.SerializedName;

public class Interaction {

    public Map<String, tv.molotov.model.action.Action> actions;
    public List<Tile> buttons;
    @SerializedName(value = "checkboxs")
    public List<Checkbox> checkboxes;
}
