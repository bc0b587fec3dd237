/*
 * Inflates the home fragment's view binding from a LayoutInflater without passing a parent view.
 */
package com.mitetro.bhealth.ui.main.view

import android.view.LayoutInflater
import com.mitetro.ring.databinding.FragmentHomeBinding

private class FragmentHomeInflater : (LayoutInflater) -> FragmentHomeBinding {
    override fun invoke(inflater: LayoutInflater): FragmentHomeBinding = FragmentHomeBinding.inflate(inflater)
}
