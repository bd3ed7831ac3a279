// Stand-in (not the real library): the share app's settings that come with an item to set (string values).
package com.samsung.android.gtscell.data

class GtsConfiguration(val values: Map<String, String>)
