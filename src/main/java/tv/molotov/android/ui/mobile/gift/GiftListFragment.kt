/*
 * Shows a page of gift offers. onCreateView inflates the layout into the container, binds the
 * views, sets up the toolbar and reads the page descriptor. onViewCreated builds the adapter and a
 * grid layout, then requests the list using the descriptor's url. A successful response sets the
 * title and description, loads the background and foreground images (hiding each one if its load
 * fails), and hands the offers to the adapter.
 */
package tv.molotov.android.ui.mobile.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.App
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.build
import tv.molotov.model.business.getUrl
import tv.molotov.model.response.GiftListResponse
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.GiftListAdapter
import unnamed.ImageLoadCallback as ImageLoadListener
import unnamed.PageDescriptor
import unnamed.PageDescriptorExtras
import unnamed.R
import tv.molotov.android.utils.ToolbarUtils
import unnamed.inflate

class GiftListFragment : Fragment() {

    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var backgroundView: ImageView
    private lateinit var foregroundView: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: GiftListAdapter
    private var listArgs: PageDescriptor? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When container is null, no view is returned, so onViewCreated never runs and nothing is
        // loaded.
        return container?.inflate(R.layout.fragment_gift_list, false)?.also { view ->
            this.recyclerView = view.findViewById(R.id.recycler)!!
            this.backgroundView = view.findViewById(R.id.iv_background)!!
            this.foregroundView = view.findViewById(R.id.iv_foreground)!!
            this.titleView = view.findViewById(R.id.tv_title)!!
            this.descriptionView = view.findViewById(R.id.tv_description)!!

            // The host activity must be an AppCompatActivity, or this cast throws.
            ToolbarUtils.setup(this.activity as AppCompatActivity, view.findViewById(R.id.toolbar))

            // The descriptor is read each time the view is created rather than once in onCreate.
            this.listArgs = this.arguments?.let { args ->
                PageDescriptorExtras.fromBundle(args, App.getAppCache())
            }

            // This finishes the activity but still returns the view. loadList then finishes again,
            // because the url is null.
            if (this.listArgs == null) {
                this.activity?.finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.adapter = GiftListAdapter()
        // The grid uses two columns on a tablet and one on a phone, so a tablet shows offers side
        // by side.
        val columnCount = if (HardwareUtils.isTablet(this.requireContext())) {
            2
        } else {
            1
        }
        this.recyclerView.layoutManager = GridLayoutManager(this.activity, columnCount)
        this.recyclerView.adapter = this.adapter
        this.loadList(RequestReason.FIRST_LOAD)
    }

    private fun loadList(reason: RequestReason) {
        val listId = this.listArgs?.url
        // A null or blank id closes the screen. The check also smart-casts listId to a non-null
        // String for the API call.
        if (listId.isNullOrBlank()) {
            this.activity?.finish()
            return
        }

        val call = ApiCalls.getGiftList2(listId)
        // If ApiCalls returns no call, nothing is requested and the page stays unbound.
        call?.let {
            call.enqueue(object : ApiCallback<GiftListResponse>(this.activity, TAG) {
                override fun onSuccessful(response: GiftListResponse?) {
                    super.onSuccessful(response)
                    // A null response body skips both tracking and binding.
                    response?.let { apiResponse ->
                        this@GiftListFragment.handleTracking(apiResponse, reason)
                        this@GiftListFragment.bindPage(apiResponse)
                    }
                }
            })
        }
    }

    private fun handleTracking(holder: ApiPageHolder, reason: RequestReason) {
        holder.apiPage
    }

    private fun bindPage(page: GiftListResponse) {
        this.titleView.text = page.titleFormatter.build()
        this.descriptionView.text = page.descriptionFormatter.build()
        // Each image load has its own listener. A failed or cancelled background load hides only
        // the background view, and the foreground is handled the same way below.
        ImageLoader.loadImageWithCallback(this.backgroundView, page.imageBundle.getUrl("background"), object : ImageLoadListener() {
            override fun onFailedOrCanceled() {
                super.onFailedOrCanceled()
                this@GiftListFragment.backgroundView.visibility = View.GONE
            }
        })
        ImageLoader.loadImageWithCallback(this.foregroundView, page.imageBundle.getUrl("foreground"), object : ImageLoadListener() {
            override fun onFailedOrCanceled() {
                super.onFailedOrCanceled()
                this@GiftListFragment.foregroundView.visibility = View.GONE
            }
        })
        // The offers are submitted last, after the header texts and images are set.
        this.adapter.submitGifts(page.offers)
    }

    companion object {
        /**
         * The simple class name is passed as the tag to ApiCallback.
         */
        private val TAG = GiftListFragment::class.java.simpleName
    }
}
