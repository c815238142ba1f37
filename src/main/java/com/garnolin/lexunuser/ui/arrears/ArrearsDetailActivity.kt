/*
 * Shows one arrears record, fetched from the server by its id, and lets the user close the screen
 * or go on to repayment. initView must run first: it reads the "id" extra into detailId, creates
 * the list adapter and registers this activity as click listener. initData then sends one request
 * whose success callback fills every view, refills the shared goods list and stores the record in
 * detailBean. onClick later reads detailBean to pass the record's id to ArrearsPayBackActivity.
 */
package com.garnolin.lexunuser.ui.arrears

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.internal.LinkedTreeMap
import com.garnolin.lexunuser.R
import com.garnolin.lexunuser.base.net.BaseCallBack
import com.garnolin.lexunuser.base.net.NetBuild
import com.garnolin.lexunuser.base.ui.BaseActivity
import com.garnolin.lexunuser.net.BaseRes

class ArrearsDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read from the "id" intent extra in initView, so it is 0 when the extra is missing, and it is
     * sent unchanged to the request.
     */
    private var detailId: Int = 0
    lateinit var adapter: ArrearsDetailAdapter
    /**
     * The same list instance is handed to the adapter in initView, and each successful load
     * empties and refills it.
     */
    var list = mutableListOf<ArrearsDetailBean.OrderBean.OrderGoodsBean>()
    /**
     * Assigned only in the success callback; the submit click reads its id.
     */
    lateinit var detailBean :ArrearsDetailBean

    override fun setLayoutId(): Int {
        return R.layout.activity_arrears_detail
    }

    override fun initData() {
        // The request carries the token from getToken and detailId; fail ignores the message, so
        // the views keep their layout defaults.
        NetBuild.service().arrearsDetail(getToken(), detailId).enqueue(object : BaseCallBack<ArrearsDetailBean>(){
            override fun fail(msg: String) {
            }

            @SuppressLint("SetTextI18n")
            override fun success(baseRes: BaseRes<ArrearsDetailBean>) {
                val result = baseRes.result
                detailBean = result
                findViewById<TextView>(R.id.orderMoney).text = result.money
                // Clearing before addAll makes a repeated load replace the goods rows rather than
                // append to them.
                list.clear()
                list.addAll(result.order.order_goods)
                adapter.setData(list)
                findViewById<TextView>(R.id.orderPerson).text = result.staff.name
                findViewById<TextView>(R.id.orderTime).text = result.updated_at.toString()
                findViewById<TextView>(R.id.orderNumber).text = result.order.order_sn.toString()
                // The signature image path from the record is appended to a fixed host prefix
                // before Glide loads it.
                Glide.with(this@ArrearsDetailActivity).load("https://oss.example"+result.thumb_name).into(findViewById(R.id.userSign))
                findViewById<TextView>(R.id.userName).text = result.member!!.name
                findViewById<TextView>(R.id.userPhone).text = result.member!!.phone
                // The address arrives either as plain text or as an object holding an "address" field
                result.order.address?.let {
                        if (it is String){
                            findViewById<TextView>(R.id.userAddress).text = it
                        }else if (it is LinkedTreeMap<*, *>){
                            // The map's "address" value goes through toString, so a map without
                            // that key shows the text "null"; an address of any other type leaves
                            // the view unchanged.
                            findViewById<TextView>(R.id.userAddress).text = it["address"].toString()
                        }
                }
                // Status 3 hides the submit button, and any other status, such as 1, shows it.
                if (result.status == 3)
                    findViewById<Button>(R.id.submit).visibility = View.GONE
                else
                    findViewById<Button>(R.id.submit).visibility = View.VISIBLE

                // ID card images arrive either as a comma-separated string or as a list of paths
                when(result.card_num){
                     is String -> {
                        // For example "a.jpg,b.jpg" splits into two paths: the first goes to
                        // userID1 and the second to userID2, and any third or later entries are
                        // ignored.
                        val list = (result.card_num as String).split(",")
                        if(list.isNotEmpty()){
                            Glide.with(this@ArrearsDetailActivity).load("https://oss.example"+list[0]).into(findViewById(R.id.userID1))
                            if (list.size > 1)
                                Glide.with(this@ArrearsDetailActivity).load("https://oss.example"+list[1]).into(findViewById(R.id.userID2))
                        }
                    }
                     is List<*> -> {
                        // Each list element is joined to the prefix through its string form, and
                        // only the first two elements are used.
                        val list = result.card_num as List<*>
                        if(list.isNotEmpty()){
                            Glide.with(this@ArrearsDetailActivity).load("https://oss.example"+list[0]).into(findViewById(R.id.userID1))
                            if (list.size > 1)
                                Glide.with(this@ArrearsDetailActivity).load("https://oss.example"+list[1]).into(findViewById(R.id.userID2))
                        }
                    }
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        detailId = intent.getIntExtra("id",0)
        findViewById<TextView>(R.id.title_mid_text).text = "欠款单"
        findViewById<ImageView>(R.id.title_left_image).setOnClickListener(this)
        findViewById<Button>(R.id.submit).setOnClickListener(this)
        // The adapter is built around the same list that the success callback refills before
        // calling setData.
        adapter = ArrearsDetailAdapter(list, this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.orderRecycle).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.orderRecycle).adapter = adapter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_left_image -> {
                finish()
            }
            R.id.submit -> {
                val intent = Intent(this@ArrearsDetailActivity,ArrearsPayBackActivity::class.java)
                // This sends the loaded record's own id under the same "id" key that this screen
                // reads from its intent.
                intent.putExtra("id",detailBean.id)
                startActivity(intent)
            }
        }
    }
}
