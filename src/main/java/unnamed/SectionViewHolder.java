/*
 * Binds a section header: title text and visibility, a trailing icon chosen from the section
 * context, a tile click listener, a view-more or delete button, and an optional tooltip. bind runs
 * bindTile, bindTooltip, bindIcon and bindMoreButton in that order, and then decides title
 * visibility. The tooltip field is shared state: bindTooltip dismisses any previous tooltip and
 * may build a new one, and a delayed showTooltip displays whatever the field holds at that moment.
 * The dismiss handler set in showTooltip clears the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.designSystem.tooltip.Tooltip;
import tv.molotov.designSystem.tooltip.TooltipStyle;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.ActionsKt;
import tv.molotov.model.action.Action;
import tv.molotov.model.business.SectionsKt;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.container.Section;
import tv.molotov.model.container.SectionContext;
import tv.molotov.model.container.TooltipEntity;

/**
 * View holder for a section header, with a title, an optional "view more" button and a click handler on the section tile
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private final TextView moreButton;
    /**
     * Holds the tooltip built by the latest bindTooltip, or null. It is reset on each bind and
     * cleared when the tooltip is dismissed.
     */
    private Tooltip tooltip;

    /**
     * Padding code 1 gives start and end padding, 2 gives bottom padding only, and any other value
     * removes all padding.
     */
    public SectionViewHolder(ViewGroup parent, int padding, @LayoutRes int layout) {
        super(ViewUtilsKt.inflate(parent, layout));
        title = (TextView) itemView.findViewById(R.id.title);
        moreButton = (TextView) itemView.findViewById(R.id.view_more_button);

        Context context = itemView.getContext();
        int defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.molotov_grid_margin);

        // On a non-TV device both start and end get molotov_grid_margin. On TV the start side uses
        // overview_tab_padding_top instead.
        if (padding == 1) {
            int startPadding = defaultPadding;
            if (HardwareUtils.isTv(context)) {
                startPadding = context.getResources().getDimensionPixelSize(R.dimen.overview_tab_padding_top);
            }

            itemView.setPaddingRelative(startPadding, 0, defaultPadding, 0);
        } else if (padding == 2) {
            itemView.setPaddingRelative(0, 0, 0, defaultPadding);
        } else {
            itemView.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Uses molo_item_section as the layout.
     */
    public SectionViewHolder(ViewGroup parent, int padding) {
        this(parent, padding, R.layout.molo_item_section);
    }

    /**
     * Sets the title from the section's HTML, then dismisses any tooltip left from a previous
     * binding of this recycled holder.
     */
    private void bindTooltip(Section<?> section) {
        title.setText(Html.fromHtml(SectionsKt.getTitle(section)));

        if (tooltip != null) {
            tooltip.dismiss();
            tooltip = null;
        }

        TooltipEntity tooltipEntity = section.tooltipEntity;
        if (tooltipEntity != null) {
            String title = tooltipEntity.getTitle();
            String content = section.tooltipEntity.getContent();
            Action closeAction = ActionsKt.getAction(section.tooltipEntity.getActions(), "close");
            Tooltip.Gravity gravity = Tooltip.Gravity.TOP;
            TooltipStyle style = createTooltipStyle();
            // A tooltip is built only when the title, the content and a "close" action all exist.
            // Otherwise the field stays null and nothing is shown.
            if (title != null && content != null && closeAction != null) {
                // The intrinsic width of ic_molotrix is passed as the first anchor offset.
                int iconSize = this.title
                        .getContext()
                        .getResources()
                        .getDrawable(R.drawable.ic_molotrix)
                        .getIntrinsicWidth();

                tooltip = new Tooltip
                        .Builder(this.title.getContext())
                        .anchor(this.title, iconSize, 0, true)
                        .padding(itemView.getPaddingStart(), itemView.getPaddingTop(), itemView.getPaddingEnd(), itemView.getPaddingBottom())
                        .title(title)
                        .text(content)
                        .dismissible(true)
                        .config(Tooltip.Config.Companion.getDefault())
                        .style(style)
                        .onAction(() -> handleTooltipAction(closeAction))
                        .build();

                // The tooltip is shown one second later. If the holder is rebound in the meantime,
                // showTooltip acts on the field's current value.
                itemView.postDelayed(() -> showTooltip(gravity), 1_000L);

                // The display is tracked when the tooltip is built, not when the delayed show
                // runs.
                AnalyticsTracker.trackTooltipWatchDisplayed(section.tile);
            }
        }
    }

    private TooltipStyle createTooltipStyle() {
        TooltipStyle.Builder style = new TooltipStyle.Builder();
        style.showArrow(true);
        style.showShadow(true);
        style.roundCorners(true);
        return style.build();
    }

    /**
     * Shows plain text with no icon and removes both item listeners. The tooltip and the more
     * button are left as they were.
     */
    public void bindText(String text) {
        title.setText(text);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        itemView.setOnClickListener(null);
        itemView.setOnTouchListener(null);
    }

    public void bind(Section<?> section) {
        SectionContext context = section.context;

        bindTile(section.tile);
        bindTooltip(section);
        bindIcon(context);
        bindMoreButton(section);

        // Titles of length 0 or 1, such as "" or " ", hide the title view.
        if (SectionsKt.getTitle(section).length() <= 1) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the button on TV. Otherwise it picks one of three cases from the "view_more" action.
     */
    protected void bindMoreButton(Section<?> section) {
        if (HardwareUtils.isTv(itemView.getContext())) {
            moreButton.setVisibility(View.GONE);
            return;
        }

        Action action = ActionsKt.getAction(section.actionMap, "view_more");

        // A "delete_advertising" template gets the delete label. No action hides the button and
        // drops its listener. Any other action gets the view-more label.
        if (moreButton != null && action != null && action.getTemplate().equals("delete_advertising")) {
            moreButton.setOnClickListener(view -> handleDeleteAction(action, view));
            moreButton.setText(R.string.section_delete_advertising);
            moreButton.setVisibility(View.VISIBLE);
        } else if (moreButton != null && action == null) {
            moreButton.setOnClickListener(null);
            moreButton.setVisibility(View.GONE);
        } else if (moreButton != null) {
            moreButton.setOnClickListener(view -> handleViewMoreAction(action, view));
            moreButton.setText(R.string.section_view_more);
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    private static void handleDeleteAction(Action action, View view) {
        ActionsKt.handle(action, null, null);
    }

    private static void handleViewMoreAction(Action action, View view) {
        ActionsKt.handle(action, null, null);
    }

    /**
     * When a context is both recommend and live, the recommend icon wins because it is checked
     * first.
     */
    protected void bindIcon(SectionContext context) {
        if (context == null) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (context.isRecommend()) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_molotrix_action, 0);
        } else if (context.isLive()) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_molotrix, 0);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The click listener is cleared before the type check, so a recycled holder never keeps the
     * previous tile's handler. The touch listener is cleared only when the tile is null.
     */
    private void bindTile(Tile tile) {
        if (tile == null) {
            itemView.setOnClickListener(null);
            itemView.setOnTouchListener(null);
            return;
        }

        String type = tile.getType();
        itemView.setOnClickListener(null);

        if (type == null) {
            Logger.warn("No type defined for the given tile");
            return;
        }

        // The activity is resolved once at bind time and captured by the click lambda.
        Activity activity = ViewUtilsKt.getActivity(itemView);

        // Only "person" and "category" tiles become clickable. Other types are logged and left
        // without a listener.
        if (type.equals("person") || type.equals("category")) {
            itemView.setOnClickListener(view -> onTileClick(tile, activity, view));
        } else {
            Logger.warn("Type not handled '" + type + "'");
        }
    }

    /**
     * Returns null as the UnitValue result that the tooltip's action callback expects.
     */
    private static UnitValue handleTooltipAction(Action closeAction) {
        ActionsKt.handle(closeAction, null, null);
        return null;
    }

    /**
     * Clearing the field on dismiss makes a later delayed showTooltip do nothing.
     */
    private UnitValue clearTooltip(Tooltip tooltip) {
        this.tooltip = null;
        return null;
    }

    private void showTooltip(Tooltip.Gravity gravity) {
        // The holder may have been rebound to a section without tooltip in the meantime
        if (tooltip == null) {
            return;
        }
        // The dismiss handler is registered just before showing, so every shown tooltip clears the
        // field when it closes.
        tooltip
                .onDismiss(tooltip -> clearTooltip(tooltip))
                .show(title, gravity);
    }

    private static void onTileClick(Tile tile, Activity activity, View view) {
        TilesKt.onClick(tile, activity);
    }
    
}
