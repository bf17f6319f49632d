/*
 * Shows a two-column grid of category 10 previews, loaded page by page through the activity-scoped
 * PreviewViewModel. onCreateView sets the view model and binding. onViewCreated uses them to
 * attach the adapter, start the paged request and observe both its load state and the resulting
 * list. Tapping a preview stores it in the shared view model and asks MainActivity to show a
 * FullscreenFragment, which can reach the same model instance.
 */
package app.fullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.ValueCallback
import app.gallery.PreviewAdapter
import app.layout.HomeFragmentBinding
import app.network.NetworkState
import app.preview.loader.PreviewViewModel
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.pojo.Preview

class Category10Fragment : Fragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of MainActivity that asks
     * for PreviewViewModel this way gets this same instance.
     */
    lateinit var dashboardViewModel: PreviewViewModel
    private lateinit var binding: HomeFragmentBinding
    lateinit var adapter: PreviewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).showNavView()
        dashboardViewModel = ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callback: ValueCallback = object : ValueCallback {
            override fun onValue(`object`: Any?) {
                // Throws ClassCastException if the adapter passes anything that is not a Preview.
                val preview = `object` as Preview
                dashboardViewModel!!.savePreview(preview)
                (activity as MainActivity).showFragment(FullscreenFragment())
            }
        }
        adapter = PreviewAdapter(requireActivity(), callback)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter


        // Query parameters for the paged request: pages of 24 items of the given type, restricted
        // to category 10.
        val params = java.util.HashMap<String, String>()
        params["limit"] = "24"
        params["action"] = "previews"
        params["type"] = "ico_v"
        params["category"] = "10"
        dashboardViewModel!!.createPagedList(params, requireActivity()).observe(
            viewLifecycleOwner,
            { networkState ->
                if (networkState == NetworkState.RUNNING) {
                } else if (networkState == NetworkState.RUNNING_INITIAL) {
                    // RUNNING_INITIAL shows the spinner, while RUNNING changes nothing, so later
                    // page loads happen without a spinner.
                    binding.progressBar.visibility = View.VISIBLE
                } else if (networkState == NetworkState.SUCCESS
                    || networkState == NetworkState.END_OF_LIST
                    || networkState == NetworkState.FAILED
                ) {
                    binding.progressBar.visibility = View.GONE
                }
            })


        // Read only after createPagedList has been called, and the !! throws if pagedList is still
        // null at this point.
        dashboardViewModel!!.pagedList!!.observe(viewLifecycleOwner,
            Observer<PagedList<Preview>> { pagedList ->
                adapter!!.submitList(pagedList)
                adapter!!.notifyDataSetChanged()
            })
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has inflated the
     * binding.
     */
    fun getBinding(): HomeFragmentBinding? {
        return binding
    }
}
