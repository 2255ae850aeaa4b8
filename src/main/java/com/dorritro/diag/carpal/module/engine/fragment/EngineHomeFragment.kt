/*
 * Inflates the engine analysis layout and, once the view exists, stores its text_home view in a
 * field.
 */
package com.dorritro.diag.carpal.module.engine.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dorritro.diag.carpal.R

class EngineHomeFragment : Fragment(R.layout.fragment_engine_analysis) {

    private lateinit var textView: TextView

    companion object {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout has no text_home view, so a missing id fails here.
        textView = view.requireViewById(R.id.text_home)
    }

}
