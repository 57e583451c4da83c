/*
 * Shows a searchable tree of locations and assets from a GraphQL search and, when a location is
 * picked, opens the test point screen for it. onResume reads the sensor model, runs an empty
 * search, and makes each change in the search box run fetchAssetList again. Each response is
 * sorted by order, then split into top-level entries and a map of children keyed by parent id. The
 * two create functions turn these into TreeNode children and remove map groups as they use them. A
 * request counter lets only the newest response replace the tree in groupListLayout, and node
 * clicks come back through onLocClick.
 */
package com.syrirel.woc.viewmodel

import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.databinding.ObservableField

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.asset.database.Asset
import com.syrirel.asset.ui.OnTreeViewItemSelected
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.integration.assetreg.AssetLocationSearchQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.views.treeview.AndroidTreeView
import com.syrirel.views.treeview.IconTreeItemHolderLocations
import com.syrirel.views.treeview.TreeNode
import com.syrirel.woc.activity.WOCAssetGroupListActivity
import com.syrirel.woc.activity.WOCAssetTestPointActivity
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants

/**
 * WOCAssetGroupListActivity ViewModel class
 * @param activity - Calling activity instance
 * @property groupListLayout - Layout for Group list view
 * @property searchView - SearchView for searching in the Group list
 */
class WOCAssetGroupListVModel(activity:WOCAssetGroupListActivity)
    : ActivityViewModel<WOCAssetGroupListActivity>(activity),OnTreeViewItemSelected {

    /**
     * Set in onResume from the intent's "data" extra and passed on by onLocClick, so it must not
     * be read before onResume has run.
     */
    lateinit var sensorModel: WOCSensorModel
    /**
     * Both views are looked up while the view model is being built, so the activity's content view
     * must already be set by then.
     */
    var groupListLayout: LinearLayout = (activity as WOCAssetGroupListActivity).findViewById(R.id.group_parent)
    var searchView: SearchView = (activity as WOCAssetGroupListActivity).findViewById(R.id.searchView)

    //region methods

    //region methods inherited from ActivityViewModel

    /**
     * Builds the title and actions on the ActionBar
     */
    fun updateActionBar(): ToolBarModel {
        // Both toolbar actions close the activity.
        return ToolBarModel(
            activity.getString(R.string.assign_asset), false,
            {
                activity.finish()
            },
            {
                activity.finish()
            }
        )
    }

    /**
     * Reads the sensor model from the bundle, fetches the asset list and
     * refetches it whenever the search text changes.
     */
    override fun onResume() {
        super.onResume()
        // The extra must be present and be a WOCSensorModel, otherwise the !! or the cast throws.
        sensorModel = activity.intent.extras!!.get("data") as WOCSensorModel
        startWaitDialog(R.string.fetching, true)
        fetchAssetList("")
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                mSearchTeamText.set(newText)
                fetchAssetList(mSearchTeamText.get()!!)
                return true
            }
        })
    }
    //endregion methods inherited from ActivityViewModel
    //endregion methods

    var mSearchTeamText: ObservableField<String> = ObservableField()

    /**
     * Raised by each fetchAssetList call; a response is drawn only if its id still equals this
     * value, so an older, slower search cannot overwrite the tree of a newer one.
     */
    private var latestRequestId = 0

    /**
     * Fetch Asset list and update the Group list
     * <p>
     * This Fn is to fetch Asset list
     * [uses graphql API call]
     * </p>
     */
    fun fetchAssetList(searchText: String){
        val requestId = ++latestRequestId
        val apolloClient = FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_ASSET_API_DEV,activity.flukeApplication.getWOCUserAccount().token, true, activity.flukeApplication.getWOCUserAccount().orgId)
        // Clears the old tree at once, so the list stays empty until this request's response is
        // drawn.
        groupListLayout.removeAllViewsInLayout()
        apolloClient.query(AssetLocationSearchQuery(searchText)).enqueue(object : ApolloCall.Callback<AssetLocationSearchQuery.Data>(){
            override fun onFailure(e: ApolloException) {
                Log.e("Apollo", "Error", e)
                (activity as WOCAssetGroupListActivity).runOnUiThread { dismissWaitDialog() }
            }

            override fun onResponse(response: Response<AssetLocationSearchQuery.Data>) {
                val data = response.data
                if (data == null) {
                    (activity as WOCAssetGroupListActivity).runOnUiThread { dismissWaitDialog() }
                    return
                }
                val sortedTree=data.subtree_with_ancestors()
                val mutableFlatList = sortedTree.toMutableList()
                if(mutableFlatList.size>1) {
                    mutableFlatList.sortBy { it.order() }
                }
                // Roots are the entries with no parent id; the map groups every other entry under
                // its parent id and keeps the sorted order within each group.
                val rootListLocations = buildRootMap(mutableFlatList)
                val locationMap = buildTreeMap(mutableFlatList)
                val mainTreeNode: TreeNode=TreeNode.root()
                rootListLocations.forEach { rootLocation ->
                    createLocationTreeNode(rootLocation,locationMap,mainTreeNode)
                }
                // The create calls remove each group they attach, so the map now holds only groups
                // whose parent was never reached from a root. Each of these entries is added at
                // the top level only while its parent's group is still in the map. Building a
                // location removes its own children's group, so those children are skipped if they
                // are visited later.
                rootListLocations.clear()

                // Attach the entries whose parent was not reached from a root location
                locationMap.values.forEach { rootListLocations.addAll(it) }
                rootListLocations.forEach { location ->
                    if(locationMap.containsKey(location.parent_id())){
                        if(location.type()=="location") {
                            createLocationTreeNode(location, locationMap, mainTreeNode)
                        }else{
                            createAssetTreeNode(location,mainTreeNode)
                        }
                    }
                }

                (activity as WOCAssetGroupListActivity).runOnUiThread {
                    dismissWaitDialog()
                    // The wait dialog is dismissed even for a stale response, but only the newest
                    // request replaces the tree.
                    if (requestId != latestRequestId) return@runOnUiThread
                    groupListLayout.removeAllViewsInLayout()
                    var treeShowView=AndroidTreeView(context,mainTreeNode)
                    treeShowView.setDefaultAnimation(true)
                    treeShowView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom)
                    treeShowView.setDefaultViewHolder(IconTreeItemHolderLocations::class.java)
                    val tView: View? = treeShowView.view
                    groupListLayout.visibility = View.VISIBLE
                    groupListLayout.addView(tView)
                }
            }

        })
    }

    /**
     * Adds a node for rootNode under root, then adds each entry of rootNode's child group beneath
     * that new node, recursing for locations. Both create calls return the parent they were given,
     * so n1 stays the new node. Example: A with children B (a location with child D) and C (an
     * asset) gives A > B > D and A > C. The group is then removed so it is not attached again, and
     * root, not the new node, is returned.
     */
    private fun createLocationTreeNode(
        rootNode: AssetLocationSearchQuery.Subtree_with_ancestor,
        childMap: MutableMap<String, MutableList<AssetLocationSearchQuery.Subtree_with_ancestor>>,
        root: TreeNode
    ): TreeNode {
        val tempNode =
            TreeNode(IconTreeItemHolderLocations.IconTreeItemLoc(R.drawable.arrow_down, rootNode), this)
        var n1 = tempNode
        root.addChild(n1)
        if (childMap.containsKey(rootNode.id())) {
            val nodeList = childMap.get(rootNode.id())
            for (node in nodeList!!) {
                if (node.type() == "location") {
                    n1 = createLocationTreeNode(node, childMap, n1)
                } else {
                    val n = createAssetTreeNode(node, n1)
                    if (n != null) {
                        n1 = n
                    }
                }
            }
            childMap.remove(rootNode.id()!!)
        }
        return root
    }

    /**
     * Adds a leaf node with icon 0 under root and returns root; a null entry adds nothing and
     * returns null.
     */
    private fun createAssetTreeNode(node: AssetLocationSearchQuery.Subtree_with_ancestor?, root: TreeNode): TreeNode? {
        if (node == null) {
            return null
        }
        val tempNode = TreeNode(IconTreeItemHolderLocations.IconTreeItemLoc(0,node), this)
        root.addChild(tempNode)
        return root
    }

    /**
     * Reuses the activity's own intent, so its existing extras, including isChangeAsset, go to the
     * test point screen too; a null entry throws. This screen stays open only when isChangeAsset
     * is true.
     */
    override fun onLocClick(children: AssetLocationSearchQuery.Subtree_with_ancestor?) {
        activity.intent.setClass(activity, WOCAssetTestPointActivity::class.java)
        activity.intent.putExtra("assetId", children!!.id() as String)
        activity.intent.putExtra("data", sensorModel as Parcelable?)
        activity.intent.putExtra("assetName", children.name() as String?)
        activity.startActivity(activity.intent)
        val isChangeAsset=activity.intent.getBooleanExtra("isChangeAsset",false)
        if(!isChangeAsset){
            finish()
        }
    }

    override fun onItemClick(value: Asset?) {
        TODO("Not yet implemented")
    }

    /**
     * Groups entries by the string form of their parent id and skips entries that have none; input
     * order is kept within each list. Example: A (no parent) plus B and C (parent a) gives {"a":
     * [B, C]}.
     */
    fun buildTreeMap(actualObjects: List<AssetLocationSearchQuery.Subtree_with_ancestor>): MutableMap<String, MutableList<AssetLocationSearchQuery.Subtree_with_ancestor>> {
        val locationMap: MutableMap<String, MutableList<AssetLocationSearchQuery.Subtree_with_ancestor>> = mutableMapOf()
        actualObjects.forEach { subtree ->
            if (subtree.parent_id() != null) {
                val key = subtree.parent_id().toString()
                var _list = if (locationMap.containsKey(key)) locationMap[key] else ArrayList()
                _list!!.add(subtree)
                locationMap[key] = _list
            }
        }
        return locationMap
    }

    /**
     * Returns the entries that have no parent id, in input order.
     */
    fun buildRootMap(actualObjects: List<AssetLocationSearchQuery.Subtree_with_ancestor>):MutableList<AssetLocationSearchQuery.Subtree_with_ancestor>{
        val rootList= ArrayList<AssetLocationSearchQuery.Subtree_with_ancestor>()
        actualObjects.forEach { subTree->
            if (subTree.parent_id()==null){
                rootList.add(subTree)
            }
        }
        return rootList
    }
}
