/*
 * Shows the theme overlays of one overlay type as RecyclerView cards and lets the user apply,
 * release, edit or delete them. The rows come from a content provider. loadContents queries the
 * provider on the IO dispatcher and swaps the result into list on the main thread. MyViewHolder
 * binds each Item; a click either opens the apply dialog or, in selection mode, toggles that row's
 * selectedItem flag. The dialog buttons lead to applyContent, unapplyContent, editContent or
 * deleteContent, which call the provider with the item's uid where needed and redraw only the
 * affected rows. Editing first unpacks a save_data.zip into the app's files directory and then
 * starts CustomizeActivity.
 */
package com.samsung.android.themedesigner

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.databinding.ContentListItemBinding
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.AnalyticsLogger
import app.ui.ConfirmCheck
import app.ui.ThemePackageUtil
import app.ui.ThemeUtils as AppUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class OverlayAdapter(val activity: FragmentActivity, val attr: OverlayAttribute) :
    ContentListBaseAdapter() {
    /**
     * Request code passed to startActivityForResult in createNewWithPreviousWork.
     */
    var codeForResult = 0
    /**
     * Row positions index into both this list and selectedItem, so every change to it is followed
     * by a notify call.
     */
    val list: ArrayList<Item> = ArrayList()

    /**
     * One provider row; applied is mutable so apply and unapply can update it locally without
     * querying again.
     */
    class Item(
        val name: String,
        val uid: String,
        var applied: Boolean,
        val preview: Uri,
        val previewDark: Uri
    ) {
        // Only uids containing "frro" map to a file, e.g. "frro/x/data/f" splits into frro, x,
        // data, f; length is 4+1+1=6 and substring(6) gives "/data/f".
        fun getFile(): File {
            if (uid.contains("frro")) {
                val type = uid.split("/")
                // the remainder after "<type0>/<type1>" is the file path
                val length = type[0].length + 1 + type[1].length

                return File(uid.substring(length))
            }

            // Any other uid has no backing file, so callers must check the uid type first.
            throw Exception("Invalid uid :$uid")
        }
    }

    init {
        // Ids come from getItemId, so a stable id belongs to a row slot rather than to a
        // particular item.
        this.setHasStableIds(true)
    }

    override fun loadContents() {
        changeSelectionMode(false)
        // The provider query runs off the main thread, and list is changed only inside the Main
        // block.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val items = queryList()
            withContext(Dispatchers.Main) {
                // A null cursor keeps the previous list, but the view is still refreshed.
                if (items != null) {
                    list.clear()
                    list.addAll(items)
                }
                notifyDataSetChanged()
            }
        }
    }//loadContents

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.content_list_item, parent, false)
        return MyViewHolder(view)
    }//onCreateViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A bind failure is only logged, so the row keeps whatever it showed before.
        try {
            (holder as IBindable).bind(position)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
    }//onBindViewHolder

    override fun getItemCount(): Int = list.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = VIEWTYPE_NORMAL

    open inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IBindable {
        override fun bind(idx: Int) {
            val binding = ContentListItemBinding.bind(itemView)

            val item = list[idx]
            // The nightMode boolean resource chooses the dark preview.
            val previewUri = if(activity.resources.getBoolean(R.bool.nightMode))
                                    item.previewDark
                             else
                                    item.preview

            // The tag records which uri this bind asked for, and each async callback draws its
            // bitmap only if the tag still matches, so a recycled view never shows another row's
            // image.
            binding.preview.tag = previewUri
            // Volume overlay previews are decoded at 680x630; all other types use 720x1280.
            if(attr.overlayName == ThemeProviderHelper.OVERLAY_VOLUME) {
                ThemeUtils.loadBitmap(previewUri.toString(), 680, 630) { bitmap -> if (binding.preview.tag == previewUri) binding.preview.setImageBitmap(bitmap) }
            } else {
                ThemeUtils.loadBitmap(previewUri.toString(), 720, 1280) { bitmap -> if (binding.preview.tag == previewUri) binding.preview.setImageBitmap(bitmap) }
            }

            binding.name.text = item.name

            binding.check.visibility = if(item.applied) View.VISIBLE else View.GONE

            binding.checkBox.visibility = if(selectionMode) View.VISIBLE else View.GONE
            // Outside selection mode the && short-circuits, so selectedItem is not read.
            binding.checkBox.isChecked = selectionMode && (selectedItem!![idx])
            // An applied item cannot be ticked, so a batch delete cannot remove it.
            binding.checkBox.isEnabled = !item.applied

            // The type badge is hidden for file-based (frro) items.
            binding.type.visibility = if(item.uid.contains("frro")) View.GONE else View.VISIBLE

            itemView.setOnClickListener { v ->
                (activity as ContentListActivity).setLastInstalledPackageName(null)
                // The position is read at click time rather than from idx, because the row may
                // have moved since it was bound.
                val pos = adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                if (!selectionMode) {
                    applyComponent(pos)
                    ThemeUtils.animateClick(v, null)
                } else {
                    if(!binding.checkBox.isEnabled)
                        return@setOnClickListener

                    ThemeUtils.animateClick(v, null)

                    // Inverts the flag from the checkbox's current state; notifyItemChanged then
                    // rebinds the row so the checkbox shows the new flag.
                    selectedItem!![pos] = !binding.checkBox.isChecked
                    notifyItemChanged(pos)//to trigger onBindViewHolder
                }
            }

            itemView.setOnLongClickListener { v ->
                (activity as ContentListActivity).setLastInstalledPackageName(null)
                // Long-press passes the pressed position into changeSelectionMode; returning true
                // consumes the event so no click fires as well.
                if (binding.checkBox.isEnabled && adapterPosition != RecyclerView.NO_POSITION) {
                    ThemeUtils.animateClick(v, null)
                    changeSelectionMode(true, adapterPosition)
                }
                return@setOnLongClickListener true
            }
        }//bind

        open fun applyComponent(idx: Int) {
            val item = list[idx]
            showApplyDialog(item)
        }//applyComponent
    }

    override fun showApplyDialog(packageName: String) {

    }

    /**
     * Applied items get Release and no Delete, others get Apply and Delete, and Edit is always
     * present; each action runs only if the dialog's single ConfirmCheck passes.
     */
    private fun showApplyDialog(item: Item) {
        val applyDialog = ApplyDialog3.newInstance().apply {
            showDialog(
                this@OverlayAdapter.activity.supportFragmentManager,
                item.name,
                attr.overlayName,
                arrayOf(item.preview, item.previewDark)
            ) { builder ->
                val check = ConfirmCheck()

                if(item.applied) {
                    builder.setPositiveButton(R.string.release) { _, _ ->
                        if (check.check()) this@OverlayAdapter.unapplyContent(item)
                    }
                } else {
                    builder.setPositiveButton(R.string.apply) { _, _ ->
                        if (check.check()) this@OverlayAdapter.applyContent(item)
                    }
                }

                builder.setNegativeButton(R.string.edit) { _, _ ->
                    if (check.check()) {
                        try {
                            this@OverlayAdapter.editContent(item)
                        } catch (e: Exception) {
                            ThemeUtils.logError(e)
                        }
                    }
                }

                if(!item.applied)
                    builder.setNeutralButton(R.string.delete) { _, _ ->
                        if (check.check()) this@OverlayAdapter.deleteContent(item)
                    }
            }
        }
    }

    /**
     * Queries on the calling thread and does not notify the view.
     */
    fun getList() {
        ThemeUtils.logInfo("start")
        queryList()?.let {
            list.clear()
            list.addAll(it)
        }
        ThemeUtils.logInfo("end")
    }//getList

    /**
     * Null projection, selection and sort ask the provider for its default columns and order;
     * getColumnIndexOrThrow throws if a needed column is missing.
     */
    private fun queryList(): ArrayList<Item>? {
        val projection : Array<String>? = null
        val selection : String? = null
        val selectionArgs : Array<String>? = null
        val sortOrder : String? =  null

        val uriStr = "content://${ThemeProviderHelper.AUTHORITY}/${attr.overlayName}"

        val cursor = activity.contentResolver.query(
            Uri.parse(uriStr),
            projection,
            selection,
            selectionArgs,
            sortOrder
        )

        if (cursor != null) {
            val items = ArrayList<Item>()

            val titleIdx = cursor.getColumnIndexOrThrow(ThemeProviderHelper.TITLE)
            val uidIdx = cursor.getColumnIndexOrThrow(ThemeProviderHelper.UID)
            val appliedIdx = cursor.getColumnIndexOrThrow(ThemeProviderHelper.APPLIED)
            val previewIdx = cursor.getColumnIndexOrThrow(ThemeProviderHelper.PREVIEW)
            val previewDarkIdx = cursor.getColumnIndexOrThrow(ThemeProviderHelper.PREVIEW_DARK)


            while(cursor.moveToNext()) {
                val name = cursor.getString(titleIdx)
                val uid = cursor.getString(uidIdx)
                // Any non-zero value counts as applied.
                val applied = (cursor.getInt(appliedIdx) != 0)
                val preview = Uri.parse(cursor.getString(previewIdx))
                val previewDark = Uri.parse(cursor.getString(previewDarkIdx))

                items.add(Item(name, uid, applied, preview, previewDark))
            }
            cursor.close()
            return items
        }
        return null
    }//queryList

    /**
     * Resolves the zip entry name against the canonical filesDir and skips it if it resolves to
     * filesDir itself or outside it, e.g. "../shared_prefs/a.xml"; otherwise it passes on the zip
     * stream, positioned at this entry.
     */
    private fun writeSaveEntry(s : String, inputStream: InputStream) {
        val baseDir = activity.filesDir.canonicalFile
        val target = File(baseDir, s).canonicalFile
        if (target == baseDir || !target.toPath().startsWith(baseDir.toPath())) {
            ThemeUtils.logInfo("skip entry :$s")
            return
        }
        AppUtil.writeStreamToFile(target, inputStream);
    }

    /**
     * Reads save_data.zip from the assets of the installed theme package named packageName.
     */
    private fun restoreSaveData(packageName: String) {
        val assets = ThemePackageUtil.getThemeResources(activity, packageName)!!.assets
        var zis: ZipInputStream? = null

        try {
            zis = ZipInputStream(assets.open("save_data.zip"))
        } catch (e: IOException) {
            ThemeUtils.logError(e)
        }

        while(true) {
            // nextEntry returns null after the last entry; every entry is read from the same
            // stream.
            val entry = zis!!.nextEntry ?: break
            writeSaveEntry(entry.name, zis)
        }
    }//restoreSaveData

    /**
     * Here item is a directory holding save_data.zip; use closes the file stream once the loop
     * ends.
     */
    private fun restoreSaveData(item: File) {
        val fis = FileInputStream(File(item, "save_data.zip"))

        val zis = ZipInputStream(fis)

        fis.use {
            while(true) {
                val entry = zis.nextEntry ?: break
                writeSaveEntry(entry.name, zis)
            }
        }
    }

    fun applyContent(item: Item) {
        // For a uid "a/b/...", theme_type is b and sub_type is a.
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf(
            "theme_type" to item.uid.split("/")[1],
            "sub_type" to item.uid.split("/")[0]
        ))

        // Found before the flags are rewritten, so the previously applied row is redrawn along
        // with the new one.
        val oldIdx = list.indexOfFirst { it.applied }

        val uriStr = "content://${ThemeProviderHelper.AUTHORITY}/${attr.overlayName}"
        activity.contentResolver.call(
            Uri.parse(uriStr),
            ThemeProviderHelper.METHOD_APPLY,
            item.uid, null
        )

        //need to refresh list to update item's apply state
        list.forEach { it.applied = (it.uid == item.uid) }

        notifyItemChanged(oldIdx)

        val idx = list.indexOfFirst { it.uid == item.uid }
        if (idx >= 0) {
            notifyItemChanged(idx)
        }
    }

    fun unapplyContent(item: Item) {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf(
            "theme_type" to attr.overlayName
        ))

        val uriStr = "content://${ThemeProviderHelper.AUTHORITY}/${attr.overlayName}"
        activity.contentResolver.call(
            Uri.parse(uriStr),
            ThemeProviderHelper.METHOD_UNAPPLY,
            item.uid, null
        )

        // Updated locally instead of querying again; only this row is redrawn.
        item.applied = false

        val idx = list.indexOfFirst { it.uid == item.uid }
        if (idx >= 0) {
            notifyItemChanged(idx)
        }
    }

    fun deleteContent(item: Item) {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf(
            "theme_type" to attr.overlayName
        ))

        deleteItem(item)

        // The row is looked up by uid, since the dialog may hold an item from before later list
        // changes.
        val idx = list.indexOfFirst { it.uid == item.uid }
        if (idx >= 0) {
            list.removeIf { it.uid == item.uid }
            notifyItemRemoved(idx)
        }
    }

    private fun deleteItem(item: Item) {
        val uriStr = "content://${ThemeProviderHelper.AUTHORITY}/${attr.overlayName}"
        activity.contentResolver.call(
            Uri.parse(uriStr),
            ThemeProviderHelper.METHOD_DELETE,
            item.uid, null
        )
    }

    /**
     * Restores the work from the directory, then opens the editor under the directory's name.
     */
    fun edit(item: File)  {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf(
            "theme_type" to attr.overlayName
        ))

        restoreSaveData(item)

        val name = item.name
        createNewWithPreviousWork(name)
    }

    fun editContent(item: Item) {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf(
            "theme_type" to attr.overlayName
        ))

        // A uid that starts with "frro" is file-based; otherwise its third segment is the theme
        // package name, e.g. "x/y/com.pkg" gives com.pkg.
        val type = item.uid.split("/")
        if(type[0] == "frro") {
            edit(item.getFile());
        } else {
            val packageName = type[2]
            restoreSaveData(packageName)
            createNewWithPreviousWork(item.name)
        }
    }

    fun createNewWithPreviousWork(name: String) {
        // The custom action plus the explicit CustomizeActivity class; overlay_id and name tell it
        // what to load.
        val intent = Intent("com.samsung.android.themedesigner.CustomizeActivity.load", null,
            activity, CustomizeActivity::class.java)

        intent.putExtra("overlay_id", attr.id)
        intent.putExtra("name", name)
        activity.startActivityForResult(intent, codeForResult)
    }

    /**
     * Each selected item is deleted through the provider during the loop, but removal from list
     * waits until the loop ends, so the indices stay valid throughout.
     */
    override fun deleteSelectedItems() {
        val deletedItems = mutableListOf<Item>()

        if(selectedItem != null) {
            for (i in selectedItem!!.indices) {
                if(selectedItem!![i]) {
                    deleteItem(list[i])
                    deletedItems.add(list[i])
                }
            }
        }

        // Item does not override equals, so items are removed by identity.
        list.removeAll(deletedItems.toSet())

        changeSelectionMode(false)
        notifyDataSetChanged()
    }
}
