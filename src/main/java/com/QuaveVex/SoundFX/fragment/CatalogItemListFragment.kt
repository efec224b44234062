/*
 * Shows the sound items of one catalog, named by the "cid" and "cname" arguments, in a two-column
 * grid. Once the view exists it checks connectivity. Offline, it shows an alert whose button
 * repeats the check; online, it shows a shimmer while Retrofit fetches the catalog asynchronously.
 * A non-empty reply fills SoundItemAdapter, while an empty reply, a non-200 status or a failure
 * shows an error alert whose button retries the request. The open call is kept in serverCall so
 * onDestroyView can cancel it, and a tapped item is passed to the host activity, which must
 * implement OnShowPlayerDialogEventListener.
 */
package com.QuaveVex.SoundFX.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.IServiceAPI
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.adapter.SoundItemAdapter
import com.QuaveVex.SoundFX.models.ServerResponse
import com.QuaveVex.SoundFX.models.SoundItem
import com.QuaveVex.SoundFX.util.Constants
import com.QuaveVex.SoundFX.utils.NetworkCheck
import com.facebook.shimmer.ShimmerFrameLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CatalogItemListFragment : Fragment(), SoundItemAdapter.RecyAdapterListener {
  lateinit var rootView: View
  lateinit var soundItemAdapter: SoundItemAdapter
  lateinit var cId: String
  lateinit var cName: String
  /**
   * Set in onAttach to the host activity; onItemSelected dereferences it with !!, so it must be
   * set before any tap arrives.
   */
  var showPlayerDialogEventListener: OnShowPlayerDialogEventListener? = null
  /**
   * Holds only the latest request; a retry replaces it, so onDestroyView cancels just the most
   * recent call.
   */
  private var serverCall: Call<ServerResponse>? = null

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // The cast fails at attach time with a message naming the activity, rather than as a bare
    // ClassCastException on the first tap.
    showPlayerDialogEventListener = try {
      activity as OnShowPlayerDialogEventListener
    } catch (e: ClassCastException) {
      throw ClassCastException("$activity must implement OnShowPlayerDialogEventListener")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
    rootView =
      inflater.inflate(R.layout.fragment_recycler, container, false)
    setHasOptionsMenu(true)
    // Both arguments are required: a missing Bundle or key throws NullPointerException here,
    // before any view setup.
    cId = arguments?.getString("cid")!!
    cName = arguments?.getString("cname")!!

    // toolbar
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
    (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayShowTitleEnabled(false)
    (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    (activity as AppCompatActivity?)!!.supportActionBar!!.setHomeButtonEnabled(true)

    // title from parent
    (rootView.findViewById<View>(R.id.toolbar_title) as TextView).text = cName
    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // set data and list adapter
    val layoutManager = GridLayoutManager(requireContext(), 2)
    requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager= layoutManager
    // The adapter gets this fragment as its listener, which is how taps reach onItemSelected.
    soundItemAdapter = SoundItemAdapter(requireContext(), this)
    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = soundItemAdapter

    // This runs only after the view exists because every helper below looks views up through
    // requireView, which throws while there is no view.
    checkInternetConnection()
  }

  private fun checkInternetConnection() {
    // Online, this hides any earlier alert and fetches. Offline, it hides the grid and shimmer and
    // shows the alert; the alert's button calls this method again, so the user can retry until a
    // connection appears.
    if (NetworkCheck.isConnect(requireContext())) {
      requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
      requireView().findViewById<LinearLayout>(R.id.layout_information_alert).visibility =
        View.GONE
      callServerData()
    } else {
      requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE

      // shimmer view
      requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
      requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility =
        View.GONE

      // alert with try again button
      requireView().findViewById<LinearLayout>(R.id.layout_information_alert).visibility =
        View.VISIBLE
      requireView().findViewById<ImageView>(R.id.image_icon).setImageResource(R.drawable.ic_internet_error)
      requireView().findViewById<TextView>(R.id.tv_title).text =
        getString(R.string.not_found_internet)
      requireView().findViewById<TextView>(R.id.tv_message).text =
        getString(R.string.net_open_info)
      requireView().findViewById<AppCompatButton>(R.id.btn_action).text =
        getString(R.string.try_again)
      requireView().findViewById<AppCompatButton>(R.id.btn_action).setOnClickListener { checkInternetConnection() }
    }
  }

  private fun callServerData() {

    // show loading shimmer
    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmerAnimation()
    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility =
      View.VISIBLE

    // A new Retrofit instance and service proxy are built on each request, with Gson turning the
    // JSON body into ServerResponse.
    val retrofit = Retrofit.Builder()
      .baseUrl(Constants.MAINCONFIG)
      .addConverterFactory(GsonConverterFactory.create())
      .build()

    val apiInterface = retrofit.create(IServiceAPI::class.java)
    // Passes the literal "catalog" and the catalog id taken from the arguments.
    val call: Call<ServerResponse> = apiInterface.getCatalogData("catalog", cId)
    serverCall = call

    // enqueue runs the request off the main thread, and Retrofit on Android delivers these
    // callbacks on the main thread, so views can be touched directly inside them.
    call.enqueue(object : Callback<ServerResponse> {
      override fun onResponse(call: Call<ServerResponse>, response: Response<ServerResponse>) {
        // Only status 200 counts as success; any other code, including other 2xx codes, goes to
        // showServerError.
        if (response.code() == 200) {
          val serverResponse: ServerResponse = response.body()!!
          Log.d("JsonServer",
            "json response ok: " + serverResponse.response!!.catalogItem.size)

          // For example, 3 items fill the grid, while 0 items show the same error alert as a
          // failed request.
          if (serverResponse.response!!.catalogItem.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_information_alert).visibility =
              View.GONE
            soundItemAdapter.setListItems(serverResponse.response!!.catalogItem)
          } else {
            showServerError()
          }
        } else {
          showServerError()
        }
        // A call still open when the view is destroyed is cancelled there, so no reply reaches a
        // fragment that has no view.
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility =
          View.GONE
      }

      override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
        // A cancel from onDestroyView is also reported here; returning early keeps requireView
        // from running when there is no view.
        if (call.isCanceled) return
        Log.d("JsonServer", "json response error : " + t.message)
        showServerError()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility =
          View.GONE
      }
    })
  }

  override fun onDestroyView() {
    serverCall?.cancel()
    super.onDestroyView()
  }

  private fun showServerError() {
    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
    requireView().findViewById<LinearLayout>(R.id.layout_information_alert).visibility =
      View.VISIBLE
    val title = getString(R.string.some_error)
    val message = getString(R.string.some_error_message)
    val btnText = getString(R.string.try_again)
    setAlertLayout(R.drawable.ic_server_error, title, message, btnText)
    // The retry button calls callServerData directly and skips the connectivity check, so it
    // restarts the shimmer and replaces serverCall.
    requireView().findViewById<AppCompatButton>(R.id.btn_action).setOnClickListener { callServerData() }
  }

  /**
   * Fills the shared alert layout; the caller sets visibility and the button's click action.
   */
  private fun setAlertLayout(icon: Int, title: String, message: String, btnText: String) {
    requireView().findViewById<ImageView>(R.id.image_icon).setImageResource(icon)
    requireView().findViewById<TextView>(R.id.tv_title).text = title
    requireView().findViewById<TextView>(R.id.tv_message).text = message
    requireView().findViewById<AppCompatButton>(R.id.btn_action).text = btnText
  }

  override fun onItemSelected(data: SoundItem) {
    // Forwards the tapped item to the activity stored in onAttach.
    showPlayerDialogEventListener!!.showPlayerDialog(data)
  }

  interface OnShowPlayerDialogEventListener {
    fun showPlayerDialog(s: SoundItem?)
  }

  override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
    val id = menuItem.itemId
    // The up arrow enabled in onCreateView is handled as a back press and consumed; other items
    // fall through to the default handling.
    if (id == android.R.id.home) {
      if (activity != null) {
        requireActivity().onBackPressed()
      }
      return true
    }
    return super.onOptionsItemSelected(menuItem)
  }

  override fun onResume() {
    super.onResume()
    // The shimmer restarts on every resume, even when its container is hidden.
    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmerAnimation()
  }

  override fun onPause() {
    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
    super.onPause()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    val activityInflater = requireActivity().menuInflater
    activityInflater.inflate(R.menu.menu_main, menu)
    // Reuses the activity's main menu but hides every item, so this screen shows only the
    // toolbar's up arrow and title.
    val size = menu.size()
    for (i in 0 until size) {
      val item = menu.getItem(i)
      item.isVisible = false
    }
  }

  companion object {
    /**
     * Returns a fragment with no arguments; onCreateView needs "cid" and "cname", so callers must
     * set arguments before the fragment is shown.
     */
    fun newInstance(): CatalogItemListFragment {
      return CatalogItemListFragment()
    }
  }
}
