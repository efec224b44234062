/*
 * Inflates each listed generated binding class through its static inflate method, found by
 * reflection. Checks that the root and every public View or nested-binding field are non-null,
 * with the binding's name in each failure message.
 */
package com.QuaveVex.SoundFX

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class ViewBindingTest {

    @Test
    fun everyBindingInflatesItsLayoutAndBindsItsViews() {
        // Themed with AppTheme so the theme attributes used by the layouts resolve during
        // inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        for (name in listOf("DialogSelectSoundFxInapp", "FragmentHome", "FragmentRecycler", "FragmentSoundPad", "ItemCatalog",
                "ItemColor", "ItemSound", "LayoutInformationAlert", "LayoutSoundPlayer", "LayoutToolbar")) {
            val type = Class.forName("com.QuaveVex.SoundFX.databinding.${name}Binding")
            val binding = try {
                type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            } catch (e: InvocationTargetException) {
                throw AssertionError(name, e.cause)
            }
            assertNotNull(name, binding.root)
            val views = type.fields.filter { View::class.java.isAssignableFrom(it.type) || ViewBinding::class.java.isAssignableFrom(it.type) }
            assertTrue(name, views.isNotEmpty())
            for (field in views) {
                val view = field.get(binding)
                // A nested binding counts as bound when its root is non-null.
                assertNotNull("$name.${field.name}", if (view is ViewBinding) view.root else view)
            }
        }
    }
}
