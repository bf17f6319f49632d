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

/**
 * Reports granted permissions and, when a permission is permanently denied,
 * shows a dialog that leads to the app settings.
 */
class PermissionListener(private val activityHolder: ActivityHolder, private val callback:ActionCallback):MultiplePermissionsListener {

    /**
     * Always continues the request straight away, with no rationale shown first.
     */
    override fun onPermissionRationaleShouldBeShown(permissions:List<PermissionRequest>, token:PermissionToken) {
        token.continuePermissionRequest();
    }

    override fun onPermissionsChecked(report:MultiplePermissionsReport) {

        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            // Granting everything is reported through onCanceled.
            callback.onCanceled()
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied) {
            val activity = activityHolder.activity
            val dialogCancelListener:DoneCallback = object : DoneCallback {
                override fun onDone() {
                    callback.onFinished()
                }
            }
            val builder = d.e.e(activity)
            builder.a = "Need Permissions"
            builder.m = ContextCompat.getColor(activity, R.color.colorAccent)
            builder.b = "This app needs permission to use this feature. You can grant them in app settings."
            builder.d = "Cancel"
            builder.p = false
            builder.n = ContextCompat.getColor(activity, R.color.white)
            builder.k = ContextCompat.getColor(activity, R.color.colorAccent)
            builder.c = "Open"
            builder.l = ContextCompat.getColor(activity, R.color.colorAccent)
            builder.h = d.e.a.POP
            builder.o = true
            val visibleIcon = d.e.g_2.Visible
            builder.f = R.mipmap.ic_launcher
            builder.g = visibleIcon
            // Opens this app's details page in system settings, where permissions can be granted
            // by hand.
            builder.i = DialogClickListener { dialog, which ->
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    )
                    val uri = Uri.fromParts("package", activity.getPackageName(), null)
                    intent.data = uri
                    activity.startActivity(intent)

            }
            // Cancel reports onFinished to the caller.
            builder.j = DialogClickListener { dialog, which ->
                    dialogCancelListener.onDone();
            }

            // Build the dialog from the builder's settings
            val dialog = Dialog(builder.e, R.style.PopTheme)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Transparent window background so only the layout's own shapes show.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Set to true above, so a back press can close the dialog without either button
            // handler running.
            dialog.setCancelable(builder.o)
            dialog.setContentView(R.layout.fancyalertdialog)
            val headerLayout = dialog.findViewById<RelativeLayout>(R.id.headerLayout)!!
            val background = dialog.findViewById<View>(R.id.background)!!
            val titleView = dialog.findViewById<TextView>(com.karumi.dexter.R.id.title)!!
            val messageView = dialog.findViewById<TextView>(com.karumi.dexter.R.id.message)!!
            val iconView = dialog.findViewById<ImageView>(com.karumi.dexter.R.id.icon)!!
            val negativeButton = dialog.findViewById<MaterialButton>(R.id.negativeBtn)!!
            val positiveButton = dialog.findViewById<MaterialButton>(R.id.positiveBtn)!!
            titleView.text = builder.a
            messageView.text = builder.b
            negativeButton.visibility = View.VISIBLE
            // Set to false above, so the header is shown.
            if (builder.p) {
                headerLayout.visibility = View.GONE
            } else {
                headerLayout.visibility = View.VISIBLE
            }
            val positiveText = builder.c
            if (positiveText != null) {
                positiveButton.text = positiveText
            }
            val negativeBackground = builder.k
            // Zero counts as unset here, so the layout's own colour is kept.
            if (negativeBackground != 0) {
                negativeButton.setBackgroundColor(negativeBackground)
            }
            val buttonTextColor = builder.n
            if (buttonTextColor != 0) {
                negativeButton.setTextColor(buttonTextColor)
                positiveButton.setTextColor(builder.n)
            }
            val positiveBackground = builder.l
            if (positiveBackground != 0) {
                positiveButton.setBackgroundColor(positiveBackground)
            }
            val negativeText = builder.d
            if (negativeText != null) {
                negativeButton.text = negativeText
            }
            iconView.setImageResource(builder.f)
            // Set to visibleIcon above, so the icon is always shown.
            if (builder.g == visibleIcon) {
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
            val backgroundColor = builder.m
            if (backgroundColor != 0) {
                background.setBackgroundColor(backgroundColor)
            }
            positiveButton.setOnClickListener(if (builder.i != null) d.e.b(builder, dialog) else d.e.c(builder, dialog))
            if (builder.j != null) {
                // Already made visible before, so this branch only adds the click handler.
                negativeButton.visibility = View.VISIBLE
                negativeButton.setOnClickListener(d.e.d_2(builder, dialog))
            }
            dialog.show();

        }
    }
}
