/*
 * Multi-state action in which one index picks both an icon from drawables and a label from labels,
 * pushing each to the registered callback.
 */
package tv.molotov.android.player.row.action;

import android.graphics.drawable.Drawable;

public class ToggleAction extends PlayerAction {
    private int index;
    private Drawable[] drawables;
    private String[] labels;

    ToggleAction(int id) {
        super(id);
    }

    /**
     * Assigning either array resets the index to 0.
     */
    void setDrawables(Drawable[] drawables) {
        this.drawables = drawables;
        setIndex(0);
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
        setIndex(0);
    }

    /**
     * The index must be within every non-null array, or an ArrayIndexOutOfBoundsException is
     * thrown. A null array is skipped. For example, with two drawables and no labels, setIndex(1)
     * shows drawables[1] and leaves the label unchanged.
     */
    public void setIndex(int index) {
        this.index = index;
        if (drawables != null) {
            Drawable drawable = drawables[index];
            setIcon(drawable);
            if (callback != null) {
                callback.onDrawableChanged(drawable);
            }
        }
        if (labels != null) {
            String label = labels[this.index];
            setLabel1(label);
            if (callback != null) {
                callback.onLabelChanged(label);
            }
        }
    }
}
