package com.lorrenia.quasato.user.guide

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.lorrenia.common.view.LoadingDialog
import com.lorrenia.framework.base.mvp.BaseMvpActivity
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network.converter.BaseResponse2
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.FindFriendListBean
import com.lorrenia.quasato.user.model.FriendModel

/**
 * The new user's friends step: the people the server suggests, each ticked to be followed. Follow
 * follows the ticked ones at once; skip follows none. Either way the contacts step comes next.
 */
class NuxGuideFriendsActivity : BaseMvpActivity<FriendSuggestContract.FriendSuggestPresenter, FriendSuggestContract.FriendSuggestView>(),
        FriendSuggestContract.FriendSuggestView {

    private val progress: LoadingDialog by lazy { LoadingDialog(this) }
    private val adapter = FriendsAdapter()

    override fun providePresenter(): BasePresenter<*> = FriendSuggestPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_nux_friends)
        val list = findViewById<RecyclerView>(R.id.rv_friends)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<Button>(R.id.btn_skip)!!.setOnClickListener { goNext() }
        findViewById<Button>(R.id.btn_next)!!.setOnClickListener { followChecked() }
        presenter().fetchPymkList().subscribe(object : ApiObserver<FindFriendListBean>() {
            override fun onSuccess(model: FindFriendListBean) {
                adapter.setFriends(model.friends ?: emptyList())
                findViewById<View>(R.id.tv_empty)!!.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }

            override fun onFinish() {}

            override fun onFailure(code: Int, msg: String?) {
                findViewById<View>(R.id.tv_empty)!!.visibility = View.VISIBLE
            }

            override fun onNetworkError() {
                findViewById<View>(R.id.tv_empty)!!.visibility = View.VISIBLE
            }
        })
    }

    private fun followChecked() {
        val ids = adapter.checkedIds()
        if (ids.isEmpty()) {
            goNext()
            return
        }
        progress.showLoading()
        presenter().followUsers(ids).subscribe(object : ApiObserver<BaseResponse2>() {
            override fun onSuccess(response: BaseResponse2) {
                goNext()
            }

            override fun onFinish() {
                progress.dismissLoading()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
            }

            override fun onNetworkError() {
                ToastUtilsKt.showToast(getString(R.string.network_error))
            }
        })
    }

    private fun goNext() {
        startActivity(Intent(this, NuxGuideContactsActivity::class.java))
        finish()
    }

    class FriendsAdapter : RecyclerView.Adapter<FriendsAdapter.Holder>() {
        private val friends = ArrayList<FriendModel>()
        private val checked = LinkedHashSet<String>()

        fun setFriends(list: List<FriendModel>) {
            friends.clear()
            checked.clear()
            for (friend in list) {
                // Someone followed already is shown but not followed again.
                friends.add(friend)
                if (!friend.isFollow && friend.id != null) {
                    checked.add(friend.id)
                }
            }
            notifyDataSetChanged()
        }

        fun checkedIds(): ArrayList<String> = ArrayList(checked)

        override fun getItemCount(): Int = friends.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.user_item_nux_friend, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val friend = friends[position]
            holder.name.text = friend.name
            holder.reason.text = friend.reason
            holder.reason.visibility = if (friend.reason.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.check.setOnCheckedChangeListener(null)
            holder.check.isEnabled = !friend.isFollow
            holder.check.isChecked = friend.isFollow || checked.contains(friend.id)
            holder.check.setOnCheckedChangeListener { _, isChecked ->
                friend.id?.let { if (isChecked) checked.add(it) else checked.remove(it) }
            }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById<TextView>(R.id.tv_username)!!
            val reason: TextView = view.findViewById<TextView>(R.id.tv_tip)!!
            val check: CheckBox = view.findViewById<CheckBox>(R.id.cb_follow)!!
        }
    }
}
