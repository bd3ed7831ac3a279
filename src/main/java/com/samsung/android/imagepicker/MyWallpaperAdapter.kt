/*
 * A RecyclerView adapter that shows wallpaper products, each row with a preview image, a title
 * and, when isFree is false, a formatted price. Setup reads the device currency, asks
 * WallpaperContentsBuilder for the downloaded packages and parses the currency_info raw JSON into
 * currencyInfoList. When the download list arrives, every row is redrawn. Binding uses both lists,
 * and a row click passes the item's appId to listener.
 */
package com.samsung.android.imagepicker

import android.content.Context
import android.icu.text.NumberFormat
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ThemeUtils as AppUtil
import com.google.gson.Gson
import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse.AppInfo
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.databinding.RecommendWallpaperItemBinding
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Currency
import java.util.Locale
import java.util.function.Consumer

class MyWallpaperAdapter(var context: Context, val isFree: Boolean, val listener: Consumer<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so shown rows change only after a separate
     * notify call.
     */
    var items = arrayListOf<AppInfo>()
    val downloaded = arrayListOf<String>()
    /**
     * Stays USD if the default locale yields no currency.
     */
    var currency: Currency = Currency.getInstance("USD")
    val mcc = AppUtil.getSimMccPrefix()
    val currencyInfoList: List<CurrencyInfo>

    init {
        setHasStableIds(true)
        try {
            currency = Currency.getInstance(Locale.getDefault())
        } catch (e: Exception) {
        }
        WallpaperContentsBuilder.getDownloadedPackages(context) {
            downloaded.clear()
            downloaded.addAll(it)
            // Titles depend on this list, so all rows are rebound once it changes.
            notifyDataSetChanged()
        }
        var inputStream = context.getResources().openRawResource(R.raw.currency_info)
        // use closes the raw stream after parsing, and a JSON error here propagates out of the
        // constructor.
        currencyInfoList = inputStream.use {
            val br = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            val gson = Gson()
            val myList = gson.fromJson(br, Array<CurrencyInfo>::class.java).toList()
            myList
        }
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int) {
            val binding = RecommendWallpaperItemBinding.bind(this.itemView)
            val item = items[position];
            ThemeUtils.loadImage(binding.preview, Uri.parse(item.iconImgUrl));
            itemView.setOnClickListener { listener.accept(item.appId) }
            binding.title.text =
                if(downloaded.find { item.appId == it } != null) context.getString(R.string.downloaded) else item.productName
            if (!isFree) {
                var price = item.price.toFloat();
                val priceInt = price.toInt()
                // Whole prices drop the fraction: "3.00" gives 3.0f, priceInt 3, a difference of 0
                // and so "3", while "2.50" keeps "2.5".
                var priceString = (if (price - priceInt > 0.0001) price else priceInt).toString();
                // Only a sign that differs from the device currency symbol goes through the table,
                // and a matching sign uses the locale formatter.
                val currencySign = if (item.currencyUnit != currency.symbol) {
                    ThemeUtils.logInfo("currency sign: " + item.currencyUnit + ", mcc: " + mcc + "Country Code: " + Locale.getDefault().country)
                    // Prefer a match by MCC, then by the device country, then by the sign alone
                    val currencyInfo = (currencyInfoList.firstOrNull { it.currencySign == item.currencyUnit && it.mcc.contains(mcc) }
                        ?: currencyInfoList
                            .firstOrNull { it.currencySign == item.currencyUnit && Locale.getDefault().country == it.countryCode }
                        ?: currencyInfoList
                            .firstOrNull { it.currencySign == item.currencyUnit })
                    currencyInfo?.let {
                        // Only the exact value "Front" puts the sign first, and any other value
                        // puts it after the number.
                        if (it.signLocation == "Front") {
                            "${it.currencySign}$priceString"
                        } else {
                            "$priceString${it.currencySign}"
                        }
                    } ?: run {
                        "${item.currencyUnit}$priceString"
                    }
                } else {
                    // Formats in the default locale's currency, passing an Int for whole prices so
                    // no fraction comes from the input.
                    NumberFormat
                        .getCurrencyInstance()
                        .format(if (price - priceInt > 0.0001) price else priceInt)
                }
                binding.price.text = currencySign
            }
        }
    }

    override fun onCreateViewHolder(p: ViewGroup, t: Int): MyViewHolder {
        return MyViewHolder(ThemeUtils.inflate(p, R.layout.recommend_wallpaper_item))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal positions, so an item's id changes when the list is reordered.
     */
    public override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    public override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {
        (h as MyViewHolder).bind(p)
    }
}
