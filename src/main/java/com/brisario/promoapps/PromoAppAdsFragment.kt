/*
 * Shows the grid of promoted apps, filled from a saved copy or, when that is empty, from the
 * network. onCreate loads the saved list from SessionControllers into Constants.list and wraps it
 * in the adapter. onViewCreated attaches the adapter and, if the list is empty, downloads the JSON
 * array, drops the host app's own package, refills the same list in place and saves it two seconds
 * later. A separate button opens an email chooser.
 */
package com.brisario.promoapps

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brisario.promoapps.Constants.Companion.list
import com.brisario.promoapps.Constants.Companion.packageName
import com.brisario.promoapps.databinding.FragmentPromoAppAdsBinding
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import org.json.JSONArray

class PromoAppAdsFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    lateinit var binding: FragmentPromoAppAdsBinding
    lateinit var adapter: PromoAppAdapter
    lateinit var sessionControllers: SessionControllers
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

        list= PoJo()

        val policy =
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        // The host package name is recorded so the download can leave the host app out of its own
        // promo list.
        packageName=requireActivity().packageName
        sessionControllers= SessionControllers(requireContext())
        // Constants.list now points at the stored list, and the adapter below gets this same
        // object. Later updates must therefore clear and add to it, not reassign it, or the
        // adapter would keep showing the old list.
        list=sessionControllers.poJoList

        adapter= PromoAppAdapter(requireContext(), list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding=FragmentPromoAppAdsBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(activity!=null && isAdded) {
            packageName = requireActivity().packageName
            binding.recyclerView.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.adapter = adapter

            Log.d("ListAds:", "=${list.size}")
            Log.d("ListAds:", "=${Gson().toJson(list)}")


            // An empty list triggers a download, whether nothing was saved or the saved list was
            // empty; otherwise the saved rows are shown as they are.
            if (list.size == 0) {
                val listener = object : JSONArrayRequestListener {
                    override fun onResponse(response: JSONArray) {
                        val gson = Gson()
                        val listType = object : TypeToken<ArrayList<PoJoItem?>?>() {}.type
                        // The list is cleared in place, so the adapter's reference to it stays
                        // valid.
                        list.clear()
                        val ads: List<PoJoItem> = gson.fromJson(response.toString(), listType)

                        for (item in ads) {
                            // The comparison ignores case, so an entry "COM.X" still matches the
                            // host "com.x" and is left out.
                            if (!item.packageName.equals(Constants.packageName, true))
                                list.add(item)
                        }


                       // The save runs after the filtered items are in the list and before the
                       // adapter is told to redraw.
                       savedForOffline()

                        adapter.notifyDataSetChanged()

                    }

                    // Errors are only logged, so the grid stays empty.
                    override fun onError(error: ANError) {
                        Log.d("Morgan", "" + error)
                    }
                }
                // GET the promo list address; the JSON array or the error comes back on the main thread
                AndroidNetworking.get(Constants.promoUrl)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(listener)
            } else
                adapter.notifyDataSetChanged()







            // Builds an ACTION_SEND with recipient, subject, body and MIME type taken from string
            // resources, aimed at the com.google.android.gm package, and shows it through a
            // chooser titled by R.string.gopener.
            binding.adsInfo.setOnClickListener {
                val intent: Intent = Intent(Intent.ACTION_SEND)
                intent.setData(Uri.parse("email"))
                intent.setPackage("com.google.android.gm")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(this.getString(
                    R.string.contact_email)))
                intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.subject))
                intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.msg_here))
                intent.setType(this.getString(R.string.type))
                val chosenIntent = Intent.createChooser(
                    intent,
                    this.getString(R.string.gopener)
                )
                this.startActivity(chosenIntent)
            }

        }

    }

    /**
     * Saves on the main thread after 2000 ms; poJoList gets Constants.list as it is when the delay
     * ends, not as it was when the save was scheduled.
     */
    private fun savedForOffline() {
        Handler(Looper.getMainLooper()).postDelayed({
            sessionControllers.poJoList=list
        },2000)
    }

    /**
     * Stores both strings in the arguments bundle, which onCreate reads back into param1 and
     * param2.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PromoAppAdsFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
