/*
 * Named list type for the promoted apps, used by Gson and the adapter.
 */
package com.brisario.promoapps

class PoJo : ArrayList<PoJoItem>()
