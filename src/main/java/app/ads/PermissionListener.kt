/*
 * Handles the result of a Dexter multi-permission request for the activity held in an
 * ActivityHolder. A full grant is reported to the ActionCallback. A permanent denial fills a
 * FancyAlertDialogBuilder with text, colours, icon and listeners, then inflates a Dialog by hand
 * from those settings and shows it. Open launches the system app-details settings screen, and
 * Cancel reports onCanceled.
 */
package app.ads

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.brisario.flowerwallpapers.R
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import fancydialog.DialogAnimation
import fancydialog.DismissClick
import fancydialog.FancyAlertDialogBuilder
import fancydialog.IconVisibility
import fancydialog.NegativeButtonClick
import fancydialog.PositiveButtonClick

/**
 * Reports granted permissions and, when a permission is permanently denied,
 * shows a dialog that leads to the app settings.
 */
class PermissionListener(private val activityHolder: ActivityHolder, private val callback:ActionCallback):MultiplePermissionsListener {

    /**
     * Continuing right away skips any custom rationale, so Dexter goes straight on with the
     * request.
     */
    override fun onPermissionRationaleShouldBeShown(permissions:List<PermissionRequest>, token:PermissionToken) {
        token.continuePermissionRequest();
    }

    /**
     * The two checks below are independent, so full grant and permanent denial are tested
     * separately; a plain, non-permanent denial triggers neither.
     */
    override fun onPermissionsChecked(report:MultiplePermissionsReport) {

        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            // Granting everything is reported through onPermissionsGranted.
            callback.onPermissionsGranted()
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied) {
            val activity = activityHolder.activity
            // Wraps onCanceled in a DoneCallback so the Cancel click handler below can report
            // cancellation.
            val dialogCancelListener:DoneCallback = object : DoneCallback {
                override fun onDone() {
                    callback.onCanceled()
                }
            }
            // The builder only collects settings here; the dialog is inflated by hand further
            // down, reading each field back.
            val builder = FancyAlertDialogBuilder(activity)
            builder.title = "Need Permissions"
            builder.backgroundColor = ContextCompat.getColor(activity, R.color.colorAccent)
            builder.message = "This app needs permission to use this feature. You can grant them in app settings."
            builder.negativeText = "Cancel"
            builder.headerHidden = false
            builder.buttonTextColor = ContextCompat.getColor(activity, R.color.white)
            builder.negativeBackground = ContextCompat.getColor(activity, R.color.colorAccent)
            builder.positiveText = "Open"
            builder.positiveBackground = ContextCompat.getColor(activity, R.color.colorAccent)
            builder.animation = DialogAnimation.POP
            builder.cancelable = true
            val visibleIcon = IconVisibility.Visible
            builder.iconRes = R.mipmap.ic_launcher
            builder.iconVisibility = visibleIcon
            builder.positiveListener = DialogClickListener { dialog, which ->
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    )
                    // A package-scheme URI built from this app's package name points the settings
                    // screen at this app, where the denied permissions can be granted.
                    val uri = Uri.fromParts("package", activity.getPackageName(), null)
                    intent.data = uri
                    activity.startActivity(intent)

            }
            // Cancel reports onCanceled to the caller.
            builder.negativeListener = DialogClickListener { dialog, which ->
                    dialogCancelListener.onDone();
            }

            // Build the dialog from the builder's settings
            val dialog = Dialog(builder.activity, R.style.PopTheme)
            // Window features must be requested before setContentView, so this call has to stay
            // ahead of the layout inflation below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(builder.cancelable)
            dialog.setContentView(R.layout.fancyalertdialog)
            // Each !! makes a view id missing from the inflated layout throw at once.
            val headerLayout = dialog.findViewById<RelativeLayout>(R.id.headerLayout)!!
            val background = dialog.findViewById<View>(R.id.background)!!
            val titleView = dialog.findViewById<TextView>(com.karumi.dexter.R.id.title)!!
            val messageView = dialog.findViewById<TextView>(com.karumi.dexter.R.id.message)!!
            val iconView = dialog.findViewById<ImageView>(com.karumi.dexter.R.id.icon)!!
            val negativeButton = dialog.findViewById<MaterialButton>(R.id.negativeBtn)!!
            val positiveButton = dialog.findViewById<MaterialButton>(R.id.positiveBtn)!!
            titleView.text = builder.title
            messageView.text = builder.message
            negativeButton.visibility = View.VISIBLE
            if (builder.headerHidden) {
                headerLayout.visibility = View.GONE
            } else {
                headerLayout.visibility = View.VISIBLE
            }
            val positiveText = builder.positiveText
            if (positiveText != null) {
                positiveButton.text = positiveText
            }
            val negativeBackground = builder.negativeBackground
            // A colour of 0 is read as unset, so the layout's own colour stays; the same rule
            // covers the text colour and the backgrounds below.
            if (negativeBackground != 0) {
                negativeButton.setBackgroundColor(negativeBackground)
            }
            val buttonTextColor = builder.buttonTextColor
            if (buttonTextColor != 0) {
                negativeButton.setTextColor(buttonTextColor)
                positiveButton.setTextColor(builder.buttonTextColor)
            }
            val positiveBackground = builder.positiveBackground
            if (positiveBackground != 0) {
                positiveButton.setBackgroundColor(positiveBackground)
            }
            val negativeText = builder.negativeText
            if (negativeText != null) {
                negativeButton.text = negativeText
            }
            iconView.setImageResource(builder.iconRes)
            // The visibility is compared against the same Visible value assigned above, so with
            // these settings the icon is shown.
            if (builder.iconVisibility == visibleIcon) {
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
            val backgroundColor = builder.backgroundColor
            if (backgroundColor != 0) {
                background.setBackgroundColor(backgroundColor)
            }
            // Since positiveListener is set above, the PositiveButtonClick branch is taken here;
            // DismissClick is used only when no positive listener exists.
            positiveButton.setOnClickListener(if (builder.positiveListener != null) PositiveButtonClick(builder, dialog) else DismissClick(builder, dialog))
            // Cancel has a listener too, so it gets its click handler here; otherwise it would
            // stay visible with no handler set by this code.
            if (builder.negativeListener != null) {
                negativeButton.visibility = View.VISIBLE
                negativeButton.setOnClickListener(NegativeButtonClick(builder, dialog))
            }
            // No reference to the dialog is kept after show, so only its buttons or, since it is
            // cancelable, a back press close it.
            dialog.show();

        }
    }
}
