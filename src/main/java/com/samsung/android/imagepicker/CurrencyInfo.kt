/*
 * Holds a country's currency formatting settings and its mcc as plain strings, with no parsing or
 * checks.
 */
package com.samsung.android.imagepicker

class CurrencyInfo(
        val countryCode: String,
        val currencyCode: String,
        val currencySign: String,
        val signLocation: String,
        val thousandSeparator: String,
        val decimalFormat: String,
        val numberOfDecimal: String,
        val mcc: String
)
