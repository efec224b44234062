/*
 * Holds a catalog, a search flag and a finish flag as LiveData that is exposed read-only. Only the
 * search flag has a setter, and because it uses setValue it must be called on the main thread.
 */
package com.QuaveVex.SoundFX

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.QuaveVex.SoundFX.models.Catalog

class SharedViewModel : ViewModel() {
    private val catalog = MutableLiveData<Catalog>()
    private val isSearch = MutableLiveData<Boolean>()
    private val finish = MutableLiveData<Boolean>()

    fun getCatalog(): LiveData<Catalog> = catalog

    fun getIsSearch(): LiveData<Boolean> = isSearch

    fun setIsSearch(search: Boolean) {
        isSearch.value = search
    }

    fun isFinish(): LiveData<Boolean> = finish
}
