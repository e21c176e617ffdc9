package tv.molotov.model.container;

import com.google.gson.annotations.SerializedName;

/**
 * The paging of a section: the base URL of its list, the URL of its next page (null on the last
 * page) and the total count of its items.
 */
public class Pager {
    private String base;

    private String next;

    @SerializedName("total_count")
    private int totalCount;

    public String getBase() {
        return base;
    }

    public String getNext() {
        return next;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean hasNext() {
        return next != null;
    }
}
