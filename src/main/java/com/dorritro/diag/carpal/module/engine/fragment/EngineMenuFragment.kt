/*
 * Shows the menu held by the activity-scoped EngineViewModel as a two-column grid and sends each
 * clicked position back to that view model. Because the view model is shared with the host
 * activity, every menu it emits also updates the activity's title and makes its right image
 * visible. The host is cast to BaseActivity and EngineActivity, so any other host fails with a
 * ClassCastException.
 */
package com.dorritro.diag.carpal.module.engine.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.engine.EngineActivity
import com.dorritro.diag.carpal.module.engine.adapter.EngineMenuAdapter
import com.dorritro.diag.carpal.module.engine.viewmodel.EngineViewModel
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean

class EngineMenuFragment : Fragment(R.layout.fragment_engine_menu) {
    private val viewModel: EngineViewModel by activityViewModels()
    private lateinit var recycler: RecyclerView
    /**
     * Created lazily on first use in initView, after the fragment is attached, so requireContext
     * succeeds.
     */
    private val adapter: EngineMenuAdapter by lazy { EngineMenuAdapter(requireContext()) }

    companion object {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.recycler)!!

        initView()
    }

    private fun initView() {
        (activity as BaseActivity).setBackIconDisplay(true)
        recycler.layoutManager = GridLayoutManager(context, 2)
        recycler.adapter = adapter
        // Only the clicked position is passed on, and the first callback argument is ignored.
        adapter.onItemClickListener = { _, position ->
            viewModel.sendCmdAndTrack(position)
        }

        viewModel.menuLiveData.observe(viewLifecycleOwner) {
            // A null menu emission throws here because of the non-null assertion.
            populateMenu(it!!)
        }
    }

    private fun populateMenu(bean: MenuBean) {
        val act = (activity as EngineActivity)
        act.setTitleText(bean.title)
        act.setRightImageVisibility(View.VISIBLE)
        val list = bean.item!!.map {
            // Each entry becomes an ItemBean with a fixed first value of 80, the entry's item text
            // and its icon path.
            EngineMenuAdapter.ItemBean(80, it.item, path = it.iconPath)
        }
        // Set before setData, so whatever setData does with the new list already sees the view
        // model's uiCmdSet.
        adapter.selectedPositions = viewModel.uiCmdSet
        adapter.setData(ArrayList(list))
    }
}
