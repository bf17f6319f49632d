/*
 * Shows the paged wallpaper grid in two columns, fed by the activity-scoped PreviewViewModel.
 * onCreateView fetches the view model and inflates the layout. onViewCreated wires the adapter,
 * starts the paged list and observes two things: its load state, which drives the spinner, and the
 * list, which feeds the adapter. Tapping a tile saves that preview in the view model and opens the
 * full-screen page.
 */
package com.brisario.flowerwallpapers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.ValueCallback
import app.fullscreen.FullscreenFragment
import app.gallery.PreviewAdapter
import app.layout.HomeFragmentBinding
import app.network.NetworkState
import app.preview.loader.PreviewViewModel
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.pojo.Preview

/**
 * The home tab: the paged grid of all wallpapers, with no category.
 */
class HomeFragment : Fragment() {
    /**
     * Scoped to the activity, so any fragment of the same activity that asks for PreviewViewModel
     * gets this instance, including the preview saved on tap.
     */
    lateinit var dashboardViewModel: PreviewViewModel
    private lateinit var binding: HomeFragmentBinding
    lateinit var adapter: PreviewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as MainActivity).showNavView()
        dashboardViewModel = ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter hands over an untyped value, and the cast assumes each item is a Preview.
        val callback = ValueCallback { preview ->
            dashboardViewModel.savePreview(preview as Preview)
            (activity as MainActivity).showFragment(FullscreenFragment())
        }
        adapter = PreviewAdapter(requireActivity(), callback)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = adapter

        val params = HashMap<String, String>()
        // Sent with each page request: 24 items per page.
        params["limit"] = "24"
        params["action"] = "previews"
        params["type"] = "ico_v"
        // The spinner shows for the first load only and hides once it ends, either way.
        dashboardViewModel.createPagedList(params, requireActivity()).observe(viewLifecycleOwner,
            { networkState ->
                if (networkState == NetworkState.RUNNING_INITIAL) {
                    binding.progressBar.visibility = View.VISIBLE
                } else if (networkState == NetworkState.SUCCESS
                    || networkState == NetworkState.END_OF_LIST
                    || networkState == NetworkState.FAILED) {
                    binding.progressBar.visibility = View.GONE
                }
            })
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // rather than when the fragment is.
        dashboardViewModel.pagedList.observe(viewLifecycleOwner,
            { pagedList ->
                adapter.submitList(pagedList)
                adapter.notifyDataSetChanged()
            })
    }
}
