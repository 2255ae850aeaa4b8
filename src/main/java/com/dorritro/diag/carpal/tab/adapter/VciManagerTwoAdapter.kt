/*
 * Binds each record row: its sn and current marker, the brands chosen for the plan with a
 * used/total count, and other purchased brands in a nested list collapsed to two unless expanded.
 * createBaseViewHolder supplies ViewHolderTwo, which convert then casts to. bindSelectedBrands
 * runs first, and bindPurchasedBrandList may then override the toggle and hint visibility it set,
 * so their order matters. Click handlers forward to the listener or to bindVci.
 */
package com.dorritro.diag.carpal.tab.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorritro.ble.R
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean
import com.dorritro.diagnose.core.bean.tab.VciBean

class VciManagerTwoAdapter(
    dataList: MutableList<VciBean.DataBean.RecordsBean>?,
    listener: VciManagerAdapter.IOnItemListener,
    private val cancelableList: MutableList<out Any>
) : VciManagerAdapter(R.layout.item_vci_two, dataList, listener) {


    /**
     * This must return ViewHolderTwo, since convert casts every holder to it.
     */
    override fun createBaseViewHolder(view: View): ViewHolder {
        return ViewHolderTwo(view)
    }

    override fun convert(
        holder: ViewHolder,
        item: VciBean.DataBean.RecordsBean
    ) {

        val viewHolder = holder as ViewHolderTwo

        bindSn(holder,item)
        bindSelectedBrands(viewHolder,item)
        bindPurchasedBrandList(viewHolder,item)

        // INVISIBLE keeps the marker's space on rows that are not current.
        holder.tvCurrent.visibility = if (item.sn.contentEquals(currentSn)) View.VISIBLE else View.INVISIBLE

        viewHolder.detailLayout.setOnClickListener { onDetailClick(item, it) }
        viewHolder.headerLayout.setOnClickListener { onUpgradeClick(item, it) }

        // Clicking the whole row calls bindVci with this record.
        holder.root.setOnClickListener { onDeleteClick(item, it) }
    }

    /** Shows the brands selected in the plan and the "used/total" count. */
    private fun bindSelectedBrands(viewHolder: ViewHolderTwo, item: VciBean.DataBean.RecordsBean) {
        val brands = item.brandList
        // Only brands with selWay 1 count as chosen for the plan.
        val selected = mutableListOf<CheckUserDeviceBean.DataBean.BrandListBean>()
        brands?.forEach { brand ->
            if (brand.selWay == 1) {
                selected.add(brand)
            }
        }
        // For example, 2 chosen brands with planOptions 5 shows 2/5.
        viewHolder.countText.text = "${selected.size}/${item.planOptions}"

        // Clears the views of a recycled row so brands don't pile up.
        viewHolder.selectedContainer.removeAllViews()
        selected.forEach { brand ->
            viewHolder.selectedContainer.addView(
                createBrandView(
                viewHolder.selectedContainer,
                item,
                brand
            )
            )
        }
        viewHolder.selectedContainer.visibility = if (selected.isEmpty()) View.GONE else View.VISIBLE
        // The row is full once chosen brands reach planOptions, so with 3 of 3 the add row hides.
        // With planOptions 0 the row counts as full even with none chosen.
        val isFull = selected.size>= item.planOptions

        // Once every plan slot is used, hide "add" and show the detail entry
        viewHolder.addLayout.visibility = if (isFull) View.GONE else View.VISIBLE
        viewHolder.detailLayout.visibility = if (isFull) View.VISIBLE else View.GONE
        viewHolder.purchasedHint.visibility = if (isFull) View.VISIBLE else View.GONE
        viewHolder.toggleText.visibility = if (isFull) View.VISIBLE else View.GONE

    }

    fun createBrandView(parent: LinearLayout, item: VciBean.DataBean.RecordsBean, brandBean: CheckUserDeviceBean.DataBean.BrandListBean): View {
        // The view is inflated without attaching, and the caller adds it to the container.
        val brandView =
            LayoutInflater.from(context).inflate(R.layout.item_vci_brand, parent, false)
        val brandName = brandView.findViewById<TextView>(R.id.brandName)!!
        brandName.text = brandBean.brandName
        return brandView
    }

    /** Shows purchased brands outside the plan; more than two are collapsed unless expanded. */
    private fun bindPurchasedBrandList(
        viewHolder: ViewHolderTwo,
        item: VciBean.DataBean.RecordsBean
    ) {
        val brands = item.brandList

        // Every brand whose selWay is not 1 lands here.
        val purchasedOnly = mutableListOf<CheckUserDeviceBean.DataBean.BrandListBean>()
        brands?.forEach { brand ->
            if (brand.selWay != 1) {
                purchasedOnly += brand
            }
        }

        // This overrides what bindSelectedBrands set: the toggle shows and the hint hides whenever
        // purchased brands exist.
        if (purchasedOnly.isNotEmpty()) {
            viewHolder.toggleText.visibility = View.VISIBLE
            viewHolder.purchasedHint.visibility = View.GONE
        }
        // With none, the nested list and expand row hide and no child adapter is set; the toggle
        // and hint keep the state from bindSelectedBrands.
        if (purchasedOnly.isEmpty()) {
            viewHolder.purchasedRecycler.visibility = View.GONE
            viewHolder.llExpand.visibility = View.GONE
            return
        }

        viewHolder.purchasedRecycler.visibility = View.VISIBLE
        // Vertical scrolling is off so the nested list doesn't scroll inside the outer list.
        viewHolder.purchasedRecycler.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }

        // Expansion state is looked up by sn and defaults to collapsed.
        val isExpanded = expandedMap[item.sn] ?: false
        val shouldCollapse = purchasedOnly.size > 2
        // With 5 purchased and collapsed, only the first 2 show, and lists of 2 or fewer never
        // collapse.
        val displayList =
            if (shouldCollapse && !isExpanded) {
                purchasedOnly.subList(0, 2)
            } else {
                purchasedOnly
            }

        // A new child adapter is built on every bind, holding this record and its position.
        viewHolder.purchasedRecycler.adapter = VciManagerChildTwoAdapter(
            context,
            displayList,
            item,
            getItemPosition(item),
            listener
        )

        bindExpandToggle(viewHolder,item,isExpanded,shouldCollapse)
    }


    /**
     * Does nothing when no listener is set.
     */
    private fun onUpgradeClick(item: VciBean.DataBean.RecordsBean, view: View) {
        if (listener != null) {
            listener!!.onMaintenanceClick(item)
        }
    }

    private fun onDetailClick(item: VciBean.DataBean.RecordsBean, view: View) {
        if (listener != null) {
            listener!!.onBindRequested(item)
        }
    }

    private fun onDeleteClick(item: VciBean.DataBean.RecordsBean, view: View) {
        bindVci(item)
    }

    companion object


    /**
     * Each added findViewById uses !!, so a layout missing any of these ids fails when the holder
     * is created.
     */
    class ViewHolderTwo(view: View) : VciManagerAdapter.ViewHolder(view) {
        val addLayout: LinearLayout = view.findViewById(R.id.llAdd)!!

        val headerLayout: LinearLayout = view.findViewById(R.id.header_layout)!!
        val countText: TextView = view.findViewById(R.id.tvCount)!!

        val selectedContainer: LinearLayout = view.findViewById(R.id.llBrandContainer)!!

        val toggleText: TextView = view.findViewById(R.id.tvToggle)!!

        val purchasedHint: TextView = view.findViewById(R.id.tvPurchasedHint)!!
        val purchasedRecycler: RecyclerView = view.findViewById(R.id.recyclerPurchased)!!

        val detailLayout: LinearLayout = view.findViewById(R.id.details_layout)!!
    }
}
