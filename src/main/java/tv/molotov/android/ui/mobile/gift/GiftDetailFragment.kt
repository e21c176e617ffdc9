/*
 * Shows the detail of one gift. onCreate reads a page descriptor from the arguments and closes the
 * host activity if there is none. onCreateView binds the views, and onViewCreated requests the
 * detail using the descriptor's url. A successful response fills in the title, the formatted
 * texts, the logo, the bullet rows and one choice view per choice. Selecting a choice clears the
 * selection on the other choice views and rebuilds the buttons from that choice's interaction.
 * Clicking a button runs that tile's click actions.
 */
package tv.molotov.android.ui.mobile.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import tv.molotov.android.App
import tv.molotov.android.component.layout.ChoiceSelectedListener
import tv.molotov.android.component.layout.GiftChoiceView
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.getOnClickActions
import tv.molotov.model.handle
import tv.molotov.model.business.build
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.response.BulletedList
import tv.molotov.model.response.GiftDetailResponse
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.model.response.WsChoice as GiftChoice
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.CustomButtons
import unnamed.PageDescriptor
import unnamed.PageDescriptorExtras
import unnamed.R
import unnamed.inflate
import unnamed.setSpannedTextOrGone
import unnamed.setTextOrGone

class GiftDetailFragment : Fragment() {

    /**
     * Stays null when there are no arguments. Because of its safe calls, loadDetail then sends no
     * request, and the screen stays empty until the finishing activity goes away.
     */
    private var detailArgs: PageDescriptor? = null

    private lateinit var logoImage: ImageView
    private lateinit var titleView: TextView
    private lateinit var choiceTitleView: TextView
    private lateinit var footerView: TextView
    private lateinit var bulletListContainer: ViewGroup
    private lateinit var choicesContainer: ViewGroup
    private lateinit var buttonsContainer: ViewGroup
    private lateinit var closeButton: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The descriptor is rebuilt from the arguments bundle with help from the app cache.
        this.detailArgs = this.arguments?.let { args ->
            PageDescriptorExtras.fromBundle(args, App.getAppCache())
        }
        if (this.detailArgs == null) {
            this.activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_gift_detail, container, false)

        // Each lookup uses `!!`, so a layout missing one of these ids throws a
        // NullPointerException here. Without it, a lateinit field would be left unset and fail
        // later.
        this.logoImage = view.findViewById(R.id.iv_logo)!!
        this.titleView = view.findViewById(R.id.tv_title)!!
        this.choiceTitleView = view.findViewById(R.id.tv_choice_title)!!
        this.footerView = view.findViewById(R.id.tv_footer)!!
        this.bulletListContainer = view.findViewById(R.id.vg_bullet_list)!!
        this.choicesContainer = view.findViewById(R.id.vg_choices)!!
        this.buttonsContainer = view.findViewById(R.id.vg_buttons)!!
        this.closeButton = view.findViewById(R.id.iv_close)!!
        this.closeButton.setOnClickListener {
            this.onCloseClicked(it)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after onCreateView has assigned the lateinit views, because
        // bindContent writes to all of them.
        this.loadDetail(RequestReason.FIRST_LOAD)
    }

    private fun onCloseClicked(view: View) {
        this.activity?.finish()
    }

    private fun loadDetail(type: RequestReason) {
        // The descriptor's url is passed as the gift id. If the url is null or ApiCalls returns no
        // call, nothing is requested.
        this.detailArgs?.url?.let { giftId ->
            val call = ApiCalls.getGiftDetail2(giftId)
            call?.let {
                call.enqueue(object : ApiCallback<GiftDetailResponse>(this.activity, TAG) {
                    override fun onSuccessful(response: GiftDetailResponse?) {
                        super.onSuccessful(response)
                        // A null response body skips both tracking and binding, so the views keep
                        // their previous content.
                        response?.let { apiResponse ->
                            this@GiftDetailFragment.handleTracking(apiResponse, type)
                            this@GiftDetailFragment.bindContent(apiResponse)
                        }
                    }
                })
            }
        }
    }

    private fun handleTracking(holder: ApiPageHolder, type: RequestReason) {
        holder.apiPage
    }

    private fun bindContent(content: GiftDetailResponse) {
        this.titleView.setTextOrGone(content.apiPage.title)
        this.choiceTitleView.setSpannedTextOrGone(content.choiceTitleFormatter.build())
        this.footerView.setSpannedTextOrGone(content.footer.build())
        ImageLoader.loadImage(this.logoImage, content.imageBundle.getUrlLarge("logo"))
        this.bindBulletList(content.bulletedList)
        // A null choices list is treated as empty, which still clears any choice views from an
        // earlier bind.
        this.bindChoices(content.choices ?: ArrayList())
    }

    /**
     * A null list returns before removeAllViews, so earlier rows stay on screen. A null items list
     * clears the rows and adds none.
     */
    private fun bindBulletList(list: BulletedList?) {
        if (list == null) {
            return
        }
        // A single bullet image URL is shared by every row.
        val url = list.bulletImage?.source?.url
        this.bulletListContainer.removeAllViews()
        list.items?.forEach { text ->
            val row = this.bulletListContainer.inflate(R.layout.item_gift_bullet, false)
            val label = row.findViewById<TextView>(R.id.tv_title)!!
            label.text = text.build()
            val bullet = row.findViewById<ImageView>(R.id.iv_checkmark)!!
            ImageLoader.loadImage(bullet, url)
            this.bulletListContainer.addView(row)
        }
    }

    private fun bindChoices(choices: ArrayList<GiftChoice>) {
        this.choicesContainer.removeAllViews()
        choices.forEach { choice ->
            val item = GiftChoiceView(this.choicesContainer.context)
            item.setListener(object : ChoiceSelectedListener {
                // The tapped view is skipped and every other child is deselected. For example,
                // with three choices, tapping the second sets isSelected to false on children 0
                // and 2.
                override fun choiceSelected(choice: GiftChoice, view: ViewGroup) {
                    for (i in 0 until this@GiftDetailFragment.choicesContainer.childCount) {
                        val child = this@GiftDetailFragment.choicesContainer.getChildAt(i)
                        if (child != view) {
                            child.isSelected = false
                        }
                    }
                    this@GiftDetailFragment.bindButtons(choice)
                }
            })
            // The total number of choices is passed along with the choice, so each view knows the
            // size of the set it belongs to.
            item.bind(choice, choices.size)
            this.choicesContainer.addView(item)
        }
    }

    private fun bindButtons(choice: GiftChoice) {
        // Old buttons are removed before the null check. A choice with no interaction therefore
        // leaves the container empty, and its visibility is left as it was.
        this.buttonsContainer.removeAllViews()
        val interaction = choice.interaction ?: return

        interaction.buttons?.forEach { tile ->
            val button = CustomButtons.createForTile(this.buttonsContainer.context, tile)
            button.setOnClickListener {
                this.onButtonClicked(tile, it)
            }
            this.buttonsContainer.addView(button)
        }
        // The container is set visible whenever an interaction exists, even if its buttons list is
        // null or empty.
        this.buttonsContainer.visibility = View.VISIBLE
    }

    private fun onButtonClicked(tile: Tile, it: View) {
        tile.getOnClickActions().handle(tile)
    }

    companion object {
        private val TAG = GiftDetailFragment::class.java.simpleName
    }
}
