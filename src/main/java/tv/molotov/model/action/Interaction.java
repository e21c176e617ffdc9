package tv.molotov.model.action;

import java.util.List;
import java.util.Map;

import tv.molotov.model.business.Checkbox;
import tv.molotov.model.business.Tile;

import unnamed.JsonName;

public class Interaction {

    public Map<String, tv.molotov.model.action.Action> actions;
    public List<Tile> buttons;
    /**
     * The JSON key is spelled "checkboxs". The annotation must keep that spelling, or the list is
     * not filled.
     */
    @JsonName(value = "checkboxs")
    public List<Checkbox> checkboxes;
}
