package com.brisario.promoapps

import android.os.Handler
import android.os.Looper
import android.view.View

class Constants {
    companion object{

        var list: PoJo= PoJo()
        lateinit var packageName: String
        /** Address of the promoted apps list (a JSON array of PoJoItem). */
        var promoUrl: String = "https://promo.example/apps.json"



        /**
         * Disables the view and re-enables it 500 ms later on the main looper, so repeat taps in
         * that window are ignored.
         */
        fun preventDoubleClick(view: View){
            view.isEnabled=false
            Handler(Looper.getMainLooper()).postDelayed({
                view.isEnabled=true
            }, 500)
        }

    }
}
