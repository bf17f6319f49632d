/*
 * Shows the entries of PreviewViewModel.favorites in a two-column grid backed by a plain list. The
 * observer copies each emitted list into the previews array the adapter was built with. It then
 * refreshes the adapter and toggles the empty-state layout. Tapping a preview saves it in the
 * activity-scoped view model and opens FullscreenFragment.
 */
package app.fullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.ValueCallback
import app.gallery.PreviewListAdapter
import app.layout.HomeFragmentBinding
import app.preview.loader.PreviewViewModel
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.pojo.Preview

class FavoritesFragment:Fragment() {
    lateinit var notificationsViewModel: PreviewViewModel
    lateinit var likedAdapter: PreviewListAdapter
    /**
     * Passed to PreviewListAdapter and later refilled in place by the favorites observer rather
     * than replaced.
     */
    val previews = arrayListOf<Preview>()
    lateinit var binding: HomeFragmentBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as MainActivity).showNavView()
        notificationsViewModel = ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callback = object : ValueCallback {
            override fun onValue(`object`: Any?) {
                val preview = `object` as Preview
                notificationsViewModel.savePreview(preview)
                (activity as MainActivity).showFragment(FullscreenFragment())
            }
        }
        likedAdapter = PreviewListAdapter(requireActivity(), previews, callback)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(likedAdapter)
        notificationsViewModel.favorites.observe(viewLifecycleOwner,
            { values ->
                previews.clear()
                previews.addAll(values)
                likedAdapter.notifyDataSetChanged()
                // Hidden first and shown again only when the list is empty: zero favorites gives
                // VISIBLE, three gives GONE.
                binding.noDataLayout.visibility = View.GONE
                if (previews.isEmpty()) {
                    binding.noDataLayout.visibility = View.VISIBLE
                }
            })

    }
}
