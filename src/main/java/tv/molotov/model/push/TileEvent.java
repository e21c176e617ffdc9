package tv.molotov.model.push;

import tv.molotov.model.business.Tile;

/**
 * A pushed change to a tile ("epg.broadcast.start" and the like): the new tile, and the pages and
 * sections it targets with what to do there (behavior such as "remove").
 */
public class TileEvent {

    private String type;
    private Tile tile;
    private Target[] targets;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Tile getTile() {
        return tile;
    }

    public void setTile(Tile tile) {
        this.tile = tile;
    }

    public Target[] getTargets() {
        return targets;
    }

    public void setTargets(Target[] targets) {
        this.targets = targets;
    }

    /**
     * One page and section slug the event applies to, and the behavior to apply.
     */
    public static class Target {
        private String page;
        private String section;
        private String behavior;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public String getBehavior() {
            return behavior;
        }

        public void setBehavior(String behavior) {
            this.behavior = behavior;
        }
    }
}
