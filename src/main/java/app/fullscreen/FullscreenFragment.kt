/*
 * Builds the view, puts a banner ad in place and hides the activity's navigation bar until the
 * view is destroyed. Each preview emitted by the shared view model is stored, starts a favorite
 * lookup, replaces the favorite observer and is loaded with Glide. ImageLoadListener then attaches
 * the bitmap and shows the fab. Menu items and the fab set downloadMode and then request
 * permissions, and ActionHandler reads that mode back when the check succeeds. Helper classes in
 * this package reach binding, toasty, downloadMode and the view model through their internal
 * visibility.
 */
package app.fullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ads.ActivityHolder
import app.ads.BitmapLoadListener
import app.ads.PermissionListener
import app.ads.WallpaperUtils
import app.ads2.ContextHolder
import app.layout.MainScreenBinding
import app.preview.loader.FavoriteToggleJob
import app.preview.loader.FetchPreviewsJob
import app.preview.loader.PreviewViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.brisario.flowerwallpapers.R
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.pojo.Preview
import com.karumi.dexter.Dexter
import kotlinx.coroutines.launch

/**
 * Shows one preview full screen with a banner ad, a favorite toggle, and wallpaper, download and
 * share actions. The preview arrives through the activity-scoped PreviewViewModel.
 */
class FullscreenFragment : Fragment() {
    internal lateinit var binding: MainScreenBinding
    internal lateinit var dashboardViewModel: PreviewViewModel
    /**
     * This stays null until the first previewEvents emission, and until then menu clicks are
     * ignored.
     */
    private var preview: Preview? = null
    // 0: fab action, 1: download, 2: share
    internal var downloadMode = 0
    internal lateinit var toasty: ContextHolder
    private var adView: AdView? = null

    /**
     * This throws while no preview has arrived, so callers such as the listeners and ActionHandler
     * depend on running after the first emission.
     */
    internal fun getPreview(): Preview {
        return preview ?: throw UninitializedPropertyAccessException(
            "lateinit property preview has not been initialized"
        )
    }

    /**
     * This does nothing unless a preview is present and ImageLoadListener has attached its bitmap,
     * so an action started before the image loads is dropped.
     */
    internal fun requestStoragePermissions() {
        val current: Preview? = preview
        if (current != null) if (current.bitmap != null) {
            val activityHolder = ActivityHolder(requireActivity())
            val handler = ActionHandler(this)
            val permissions = arrayOf(
                "android.permission.SET_WALLPAPER",
                "android.permission.SET_WALLPAPER_HINTS",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
            // Dexter checks all four permissions together, and the PermissionListener is given the
            // ActionHandler that performs the current downloadMode.
            Dexter.withContext(activityHolder.activity)
                .withPermissions(*permissions)
                .withListener(PermissionListener(activityHolder, handler))
                .check()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ActionHandler reads this holder's context to show its download toast.
        toasty = ContextHolder(requireContext())
        val layout: View = inflater.inflate(R.layout.fragment_fullscreen, container, false)
        // The view model is scoped to the activity, so a preview emitted from another screen's use
        // of it reaches this fragment.
        this.dashboardViewModel = ViewModelProvider(requireActivity()).get(
            PreviewViewModel::class.java
        )
        this.binding = MainScreenBinding.bind(layout)
        return this.binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A new banner is made for each view and destroyed in onDestroyView.
        val adView = AdView(requireContext())
        adView.adSize = AdSize.BANNER
        adView.adUnitId = WallpaperUtils.adConfig.bannerId
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        this.adView = adView
        binding.adContainer.addView(
            adView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        (this.activity as MainActivity).navView.visibility = View.GONE
        // This hides the activity's nav view, which onDestroyView restores. Each emission must be
        // a Preview, or the cast inside throws ClassCastException.
        this.dashboardViewModel.previewEvents
            .observe(this.viewLifecycleOwner, Observer<Any?> { preview ->
                preview as Preview
                this.preview = preview
                val id = preview.id
                // This is launched in viewModelScope rather than the view's lifecycle, so it can
                // keep running after this view is gone.
                this.dashboardViewModel.viewModelScope.launch {
                    FetchPreviewsJob(dashboardViewModel, id).favorite()
                }
                // One favorite observer per view: the one of an earlier emission is replaced.
                this.dashboardViewModel.favoriteState.removeObservers(this.viewLifecycleOwner)
                this.dashboardViewModel.favoriteState
                    .observe(this.viewLifecycleOwner, FavoriteObserver<Any?>(this))
                // Only ico_v is rewritten in the stored preview, which later backs downloads. The
                // url used for display also rewrites ICO_H and PIC_V, so a/ICO_H/b is shown from
                // a/orsrc/b but stored unchanged.
                this.getPreview().url = getPreview().url.replace("ico_v", "orsrc")
                val glide = WallpaperUtils.glide
                var url: String = getPreview().url
                val target: ImageView = binding.image
                val listener: ImageLoadListener = ImageLoadListener(this)
                url = url.replace("ico_v", "orsrc")
                url = url.replace("ICO_H", "orsrc")
                url = url.replace("PIC_V", "orsrc")
                val glideContext = glide.context
                // When Glide has no context, nothing is loaded, the bitmap stays null and every
                // action request is ignored.
                if (glideContext != null) {
                    // DATA caches the original fetched data. Integer.MIN_VALUE is Glide's
                    // original-size value, so the bitmap is decoded at full resolution.
                    // BitmapLoadListener wraps ImageLoadListener, which stores the result.
                    Glide.with(glideContext).asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.color.grey)
                        .error(R.color.red)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .listener(BitmapLoadListener(url, listener, target))
                        .into(target)
                }
            })
        binding.bottomAppBar.setNavigationOnClickListener(ButtonClickListener(0, this))
        binding.bottomAppBar.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener(
            fun(item: MenuItem): Boolean {
                // Returning true marks the click as handled even when no preview has arrived yet.
                if (preview == null) {
                    return true
                }
                when (item.itemId) {
                    R.id.action_add_to_fav -> {
                        val pic = getPreview()
                        dashboardViewModel.viewModelScope.launch {
                            // The toggle runs in viewModelScope, and the star icon changes only
                            // when favoriteState emits to FavoriteObserver.
                            FavoriteToggleJob(dashboardViewModel, pic).run()
                        }
                    }
                    R.id.action_download -> {
                        // The mode must be set before the request, because ActionHandler reads it
                        // only after the permission check.
                        downloadMode = 1
                        requestStoragePermissions()
                    }
                    R.id.action_share -> {
                        downloadMode = 2
                        requestStoragePermissions()
                    }
                    else -> {}
                }
                return true
            }))
        binding.fab.setOnClickListener(ButtonClickListener(1, this))
    }

    override fun onDestroyView() {
        // The ad is destroyed and its reference cleared with the view. The activity's navigation
        // bar is shown again after super returns.
        adView?.destroy()
        adView = null
        super.onDestroyView()
        (this.activity as MainActivity).showNavView()
    }
}
