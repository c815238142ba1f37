/*
 * Declares every backend endpoint as a Retrofit method; NetBuild.service() turns the interface
 * into the live client and resolves each relative path against its base URL. Gson decodes the JSON
 * answer into a BaseRes wrapping the named data type. A returned Call does nothing until it is
 * executed or enqueued; a BaseCallBack passed to enqueue then sorts the answer into success or
 * fail on the main thread. In form calls a null String or Double argument is left out of the body,
 * an int is always sent (0 included), and a List or array becomes one field per element under the
 * given name.
 */
package com.garnolin.lexunuser.base.net;

import com.garnolin.lexunuser.bean.FileBean;
import com.garnolin.lexunuser.bean.SearchInfoBean;
import com.garnolin.lexunuser.bean.WxPayBean;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.address.AddressBean;
import com.garnolin.lexunuser.ui.coupon.OrderCouponBean;
import com.garnolin.lexunuser.ui.fragment_home.car.CarBean;
import com.garnolin.lexunuser.ui.general.CommentTagBean;
import com.garnolin.lexunuser.ui.general.PayInfoBean;
import com.garnolin.lexunuser.ui.login.CreateImUser;
import com.garnolin.lexunuser.ui.login.UserInfo;
import com.garnolin.lexunuser.ui.msg.ChatBean;
import com.garnolin.lexunuser.ui.msg.CreateImBean;
import com.garnolin.lexunuser.ui.msg.MsgListBean;
import com.garnolin.lexunuser.ui.old_phone.OldDetailBean;
import com.garnolin.lexunuser.ui.old_phone.OldGoodsItemBean;
import com.garnolin.lexunuser.ui.old_phone.OldGoodsListBean;
import com.garnolin.lexunuser.ui.old_phone.OldInfoDetailBean;
import com.garnolin.lexunuser.ui.old_phone.OldPhoneListBean;
import com.garnolin.lexunuser.ui.order.ConfirmOrderBean;
import com.garnolin.lexunuser.ui.order.OrderBean;
import com.garnolin.lexunuser.ui.order.OrderDetailBean;
import com.garnolin.lexunuser.ui.tax.TaxBean;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's calls, as the screens make them. Each is a form POST to its own name.
 */
public interface ApiService {

    // login

    @FormUrlEncoded
    @POST("sendCode")
    Call<BaseRes<String>> sendCode(@Field("phone") String phone);

    /**
     * Takes the same phone that sendCode takes, plus the code, and answers with the account's
     * UserInfo.
     */
    @FormUrlEncoded
    @POST("loginByCode")
    Call<BaseRes<UserInfo>> loginByCode(@Field("phone") String phone, @Field("code") String code);

    // tax

    @FormUrlEncoded
    @POST("listTax")
    Call<BaseRes<List<TaxBean>>> listTax(@Field("token") String token);

    /**
     * Field names differ from parameter names: sn goes out as buyer_tax and account as
     * buyer_bank_account.
     */
    @FormUrlEncoded
    @POST("createTax")
    Call<BaseRes<String>> createTax(@Field("token") String token, @Field("buyer_name") String name,
                                    @Field("buyer_tax") String sn, @Field("buyer_address") String address,
                                    @Field("buyer_phone") String phone, @Field("buyer_bank") String bank,
                                    @Field("buyer_bank_account") String account);

    /**
     * Same fields as createTax plus the id of the record to change. Every parameter after token is
     * a String, so arguments passed in the wrong order still compile and are sent under the wrong
     * names.
     */
    @FormUrlEncoded
    @POST("editTax")
    Call<BaseRes<String>> editTax(@Field("token") String token, @Field("id") String id,
                                  @Field("buyer_name") String name, @Field("buyer_tax") String sn,
                                  @Field("buyer_address") String address, @Field("buyer_phone") String phone,
                                  @Field("buyer_bank") String bank, @Field("buyer_bank_account") String account);

    /**
     * Only the token and the record id are sent; a null id leaves the id field out.
     */
    @FormUrlEncoded
    @POST("deleteTax")
    Call<BaseRes<String>> deleteTax(@Field("token") String token, @Field("id") String id);

    /**
     * Same shape as deleteTax; only the path differs.
     */
    @FormUrlEncoded
    @POST("defaultTax")
    Call<BaseRes<String>> defaultTax(@Field("token") String token, @Field("id") String id);

    // order: cart, checkout, payment and my orders

    @FormUrlEncoded
    @POST("shopCarList")
    Call<BaseRes<List<CarBean>>> shopCarList(@Field("token") String token);

    /**
     * Answers with the whole refreshed cart, the same list type that shopCarList returns. num is
     * sent as text.
     */
    @FormUrlEncoded
    @POST("editShopCarNum")
    Call<BaseRes<List<CarBean>>> editShopCarNum(@Field("token") String token, @Field("id") String cartId,
                                                @Field("num") String num);

    /**
     * Each array element goes out as its own ids[] field via its string form. An empty array sends
     * no ids[] field at all, and null elements are skipped.
     */
    @FormUrlEncoded
    @POST("goSettle")
    Call<BaseRes<String>> goSettle(@Field("token") String token, @Field("ids[]") Object[] ids);

    /**
     * order_id is an int, so it is always sent, even when it is 0.
     */
    @FormUrlEncoded
    @POST("getConfirmOrderDetail")
    Call<BaseRes<ConfirmOrderBean>> getConfirmOrderDetail(@Field("token") String token, @Field("order_id") int orderId);

    /**
     * Lists the coupons the server offers for this order; the ids picked from them are what
     * couponToOrder and the sureOrder calls send back.
     */
    @FormUrlEncoded
    @POST("searchCouponToOrder")
    Call<BaseRes<List<OrderCouponBean>>> searchCouponToOrder(@Field("token") String token, @Field("order_id") int orderId);

    /**
     * Each coupon id becomes a separate field: ["3","7"] sends coupon_ids[]=3&coupon_ids[]=7, and
     * a null list sends none.
     */
    @FormUrlEncoded
    @POST("couponToOrder")
    Call<BaseRes<String>> couponToOrder(@Field("token") String token, @Field("order_id") int orderId,
                                        @Field("coupon_ids[]") List<String> couponIds);

    /**
     * Sends the same form as sureOrder; only the decoded data differs, a WxPayBean here instead of
     * a String.
     */
    @FormUrlEncoded
    @POST("wxsureOrder")
    Call<BaseRes<WxPayBean>> wxsureOrder(@Field("token") String token, @Field("order_id") int orderId,
                                         @Field("pay_type") int payType, @Field("address_id") int addressId,
                                         @Field("type") int type, @Field("coupon_ids[]") List<String> couponIds,
                                         @Field("remark") String remark);

    /**
     * The four int fields are always sent, while a null remark or coupon list is left out.
     */
    @FormUrlEncoded
    @POST("sureOrder")
    Call<BaseRes<String>> sureOrder(@Field("token") String token, @Field("order_id") int orderId,
                                    @Field("pay_type") int payType, @Field("address_id") int addressId,
                                    @Field("type") int type, @Field("coupon_ids[]") List<String> couponIds,
                                    @Field("remark") String remark);

    /**
     * Sends only a name with the token, unlike the record-based tax calls above.
     */
    @FormUrlEncoded
    @POST("changeTax")
    Call<BaseRes<String>> changeTax(@Field("token") String token, @Field("name") String name);

    /**
     * type and key filter the list; a null key leaves the key field out, and the answer is a
     * single OrderBean rather than a list.
     */
    @FormUrlEncoded
    @POST("orderList")
    Call<BaseRes<OrderBean>> orderList(@Field("token") String token, @Field("type") int type, @Field("key") String key);

    /**
     * cancelOrder and confirmOrder send the same two fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("cancelOrder")
    Call<BaseRes<String>> cancelOrder(@Field("token") String token, @Field("order_id") int orderId);

    /**
     * Same shape as cancelOrder.
     */
    @FormUrlEncoded
    @POST("confirmOrder")
    Call<BaseRes<String>> confirmOrder(@Field("token") String token, @Field("order_id") int orderId);

    /**
     * Answers with an OrderDetailBean for the one order_id.
     */
    @FormUrlEncoded
    @POST("getOrderDetail")
    Call<BaseRes<OrderDetailBean>> getOrderDetail(@Field("token") String token, @Field("order_id") int orderId);

    /**
     * Gives the tags whose names submitOrderComment sends back as tags[].
     */
    @FormUrlEncoded
    @POST("commentTagList")
    Call<BaseRes<List<CommentTagBean>>> commentTagList(@Field("token") String token);

    /**
     * Each tag becomes its own tags[] field; star is an int and always sent.
     */
    @FormUrlEncoded
    @POST("submitOrderComment")
    Call<BaseRes<String>> submitOrderComment(@Field("token") String token, @Field("order_id") int orderId,
                                             @Field("tags[]") List<String> tags, @Field("star") int star,
                                             @Field("content") String content);

    /**
     * Its data is decoded as Object, so Gson builds whatever shape the JSON holds (map, list,
     * string or number) instead of a bean.
     */
    @FormUrlEncoded
    @POST("orderCreateTax")
    Call<BaseRes<Object>> orderCreateTax(@Field("token") String token, @Field("order_id") int orderId,
                                         @Field("bill_class") int billClass, @Field("bill_type") int billType,
                                         @Field("tax_id") int taxId, @Field("take_type") int takeType,
                                         @Field("address_id") int addressId);

    /**
     * Sends a code String under the field name code.
     */
    @FormUrlEncoded
    @POST("changeExtend")
    Call<BaseRes<String>> changeExtend(@Field("token") String token, @Field("code") String code);

    // coupon

    @FormUrlEncoded
    @POST("getCouponList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.coupon.CouponsBean>>> getCouponList(@Field("token") String token, @Field("type") int type);

    /**
     * page and size are plain ints and always sent, so this endpoint is paged by the caller.
     */
    @FormUrlEncoded
    @POST("centerList")
    Call<BaseRes<com.garnolin.lexunuser.ui.coupon.CenterListBean>> centerList(@Field("token") String token, @Field("page") int page,
                                                                              @Field("size") int size);

    /**
     * Uses an int coupon id, where the address and tax calls use String ids.
     */
    @FormUrlEncoded
    @POST("getCoupon")
    Call<BaseRes<String>> getCoupon(@Field("token") String token, @Field("id") int id);
    // address

    @FormUrlEncoded
    @POST("addressList")
    Call<BaseRes<List<AddressBean>>> addressList(@Field("token") String token);

    /**
     * The three region ids and is_default are ints and always sent; only the String fields can
     * drop out.
     */
    @FormUrlEncoded
    @POST("createAddress")
    Call<BaseRes<String>> createAddress(@Field("token") String token, @Field("province_id") int provinceId,
                                        @Field("city_id") int cityId, @Field("area_id") int areaId,
                                        @Field("address") String address, @Field("name") String name,
                                        @Field("phone") String phone, @Field("is_default") int isDefault);

    /**
     * Same as createAddress plus the record id, which here is a String while the region ids stay
     * ints.
     */
    @FormUrlEncoded
    @POST("editAddress")
    Call<BaseRes<String>> editAddress(@Field("token") String token, @Field("id") String id,
                                      @Field("province_id") int provinceId, @Field("city_id") int cityId,
                                      @Field("area_id") int areaId, @Field("address") String address,
                                      @Field("name") String name, @Field("phone") String phone,
                                      @Field("is_default") int isDefault);
    // msg: conversations and chat with the assigned staff

    @FormUrlEncoded
    @POST("initIm")
    Call<BaseRes<CreateImUser>> initIm(@Field("token") String token);

    /**
     * Lists conversations as MsgListBean; chatList and imReplay take an int chat_list_id to select
     * a conversation.
     */
    @FormUrlEncoded
    @POST("imList")
    Call<BaseRes<List<MsgListBean>>> imList(@Field("token") String token);

    /**
     * Answers with a CreateImBean, a different type from initIm's CreateImUser.
     */
    @FormUrlEncoded
    @POST("createIm")
    Call<BaseRes<CreateImBean>> createIm(@Field("token") String token);

    /**
     * Paged by page and size, both always sent.
     */
    @FormUrlEncoded
    @POST("chatList")
    Call<BaseRes<List<ChatBean>>> chatList(@Field("token") String token, @Field("chat_list_id") int chatListId,
                                           @Field("page") int page, @Field("size") int size);

    /**
     * Sends one text message into the conversation given by chat_list_id.
     */
    @FormUrlEncoded
    @POST("imReplay")
    Call<BaseRes<String>> imReplay(@Field("token") String token, @Field("chat_list_id") int chatListId,
                                   @Field("content") String content);

    // main: start, login, home, categories, goods, profile and settings

    @POST("loadingList")
    Call<BaseRes<com.garnolin.lexunuser.ui.main.LoadingBean>> getLoadingList();

    /**
     * type and device_token are sent with the token; a null device_token leaves that field out.
     */
    @FormUrlEncoded
    @POST("bindDevice")
    Call<BaseRes<String>> bindDevice(@Field("token") String token, @Field("type") int type,
                                     @Field("device_token") String deviceToken);

    /**
     * Sends the auth_code that ALiLoginUtils passes to onSuccess, without a token, and answers
     * with UserInfo.
     */
    @FormUrlEncoded
    @POST("retailAliLogin")
    Call<BaseRes<UserInfo>> retailAliLogin(@Field("auth_code") String authCode);

    /**
     * No token is sent here, and type is a String rather than the int used by most calls.
     */
    @FormUrlEncoded
    @POST("retailBindPhone")
    Call<BaseRes<UserInfo>> retailBindPhone(@Field("third_id") String thirdId, @Field("union_id") String unionId,
                                            @Field("phone") String phone, @Field("code") String code,
                                            @Field("type") String type);

    /**
     * lng and lat are boxed Doubles, so a null location leaves both out instead of sending 0; the
     * order here is lng then lat.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Call<BaseRes<UserInfo>> getUserInfo(@Field("token") String token, @Field("lng") Double lng, @Field("lat") Double lat);

    /**
     * Takes lat before lng, the reverse of getUserInfo, so callers must watch the argument order.
     */
    @FormUrlEncoded
    @POST("storeList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.fragment_home.home.HomeStoreListBean>>> storeList(
            @Field("token") String token, @Field("lat") Double lat, @Field("lng") Double lng);

    /**
     * Lists staff for one store_id; the staff_id picked from it goes to selectStaff together with
     * the same store_id.
     */
    @FormUrlEncoded
    @POST("staffList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.fragment_home.home.HomeStaffListBean>>> staffList(
            @Field("token") String token, @Field("store_id") int storeId);

    /**
     * Both ids are ints and always sent.
     */
    @FormUrlEncoded
    @POST("selectStaff")
    Call<BaseRes<String>> selectStaff(@Field("token") String token, @Field("store_id") int storeId,
                                      @Field("staff_id") int staffId);

    /**
     * Needs no token; type is the only field.
     */
    @FormUrlEncoded
    @POST("versionControl")
    Call<BaseRes<com.garnolin.lexunuser.bean.VersionBean>> versionControl(@Field("type") int type);

    /**
     * A bare POST with no fields, like getLoadingList.
     */
    @POST("homeInfo")
    Call<BaseRes<com.garnolin.lexunuser.ui.fragment_home.home.HomeBean>> homeInfo();

    /**
     * Two overloads share the path homeGoodsList. This one filters by store_id and sends size as
     * an int; the other sends token, price range, page and size as Strings and decodes into
     * GoodsBean.
     */
    @FormUrlEncoded
    @POST("homeGoodsList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.fragment_home.home.HomeGoodsListBean>>> homeGoodsList(
            @Field("store_id") int storeId, @Field("keyword") String keyword, @Field("brand[]") List<String> brand,
            @Field("types[]") List<String> types, @Field("attr[]") List<String> attr, @Field("size") int size);

    /**
     * page and size are Strings here, so a null page or size drops the field, whereas the other
     * overload always sends size.
     */
    @FormUrlEncoded
    @POST("homeGoodsList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.order.GoodsBean>>> homeGoodsList(
            @Field("token") String token, @Field("keyword") String keyword, @Field("brand[]") List<String> brand,
            @Field("types[]") List<String> types, @Field("attr[]") List<String> attr,
            @Field("low_price") String lowPrice, @Field("high_price") String highPrice,
            @Field("page") String page, @Field("size") String size);

    /**
     * A bare POST with no fields.
     */
    @POST("homeSearchInfo")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.fragment_home.classify.ClassBean>>> homeSearchInfo();

    /**
     * Answers with one MineOrderBean for the token's account.
     */
    @FormUrlEncoded
    @POST("mineOrder")
    Call<BaseRes<com.garnolin.lexunuser.ui.fragment_home.mine.MineOrderBean>> mineOrder(@Field("token") String token);

    /**
     * Sends only the token.
     */
    @FormUrlEncoded
    @POST("logoff")
    Call<BaseRes<String>> logoff(@Field("token") String token);

    /**
     * Carries the new phone and its code, as loginByCode does.
     */
    @FormUrlEncoded
    @POST("changePhone")
    Call<BaseRes<String>> changePhone(@Field("token") String token, @Field("phone") String phone,
                                      @Field("code") String code);

    /**
     * Sends the new name with the token.
     */
    @FormUrlEncoded
    @POST("changeName")
    Call<BaseRes<String>> changeName(@Field("token") String token, @Field("name") String name);

    /**
     * The thumb field carries whatever URL the caller passes in.
     */
    @FormUrlEncoded
    @POST("changeAvatar")
    Call<BaseRes<String>> changeAvatar(@Field("token") String token, @Field("thumb") String url);

    /**
     * Sends the token along with the int goods_id.
     */
    @FormUrlEncoded
    @POST("goodsDetail")
    Call<BaseRes<com.garnolin.lexunuser.ui.goods.GoodsDetailBean>> goodsDetail(@Field("token") String token,
                                                                              @Field("goods_id") int goodsId);

    /**
     * Takes goods_id alone; no token is sent.
     */
    @FormUrlEncoded
    @POST("goodsComment")
    Call<BaseRes<com.garnolin.lexunuser.ui.goods.GoodsEvaluateBean>> goodsComment(@Field("goods_id") int goodsId);

    /**
     * goods_id and num are Strings here, the spec goes out as item_id, and the answer is the
     * refreshed cart, as with editShopCarNum.
     */
    @FormUrlEncoded
    @POST("addShopCar")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.fragment_home.car.CarBean>>> addShopCar(
            @Field("token") String token, @Field("goods_id") String goodsId, @Field("item_id") String spec,
            @Field("num") String num, @Field("virtual_ids[]") List<String> virtualIds);

    /**
     * Same fields as addShopCar, but goods_id and num are ints and always sent, and the answer is
     * a String rather than the cart.
     */
    @FormUrlEncoded
    @POST("buyNow")
    Call<BaseRes<String>> buyNow(@Field("token") String token, @Field("goods_id") int goodsId,
                                 @Field("item_id") String spec, @Field("num") int number,
                                 @Field("virtual_ids[]") List<String> virtualIds);

    /**
     * Needs only store_id; no token.
     */
    @FormUrlEncoded
    @POST("preList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.pre.PreGoodsListBean>>> preList(@Field("store_id") int storeId);

    /**
     * The goods id is sent under the field name id.
     */
    @FormUrlEncoded
    @POST("preGoodsDetail")
    Call<BaseRes<com.garnolin.lexunuser.ui.pre.PreGoodsDetailBean>> preGoodsDetail(@Field("token") String token,
                                                                                  @Field("id") int goodsId);

    /**
     * Sends id, num and pre_id as ints, all always present.
     */
    @FormUrlEncoded
    @POST("createPreOrder")
    Call<BaseRes<String>> createPreOrder(@Field("token") String token, @Field("id") int goodsId,
                                         @Field("num") int num, @Field("pre_id") int preId);
    // old phone (trade-in), its goods catalogue shared with repair, payout accounts, uploads

    @POST("searchInfo")
    Call<BaseRes<SearchInfoBean>> searchInfo();

    /**
     * A bare POST with no fields.
     */
    @POST("goodsTopList")
    Call<BaseRes<List<OldGoodsListBean>>> goodsTopList();

    /** kind: 0 trade-in, 1 repair. */
    @FormUrlEncoded
    @POST("goodsChildList")
    Call<BaseRes<List<OldGoodsItemBean>>> goodsChildList(@Field("id") int id, @Field("kind") int kind, @Field("key") String key);

    /**
     * The goods id is sent under the field name id.
     */
    @FormUrlEncoded
    @POST("oldGoodsInfoDetail")
    Call<BaseRes<OldInfoDetailBean>> oldGoodsInfoDetail(@Field("id") int goodsId);

    @Multipart
    @POST("uploadImage")
    Call<BaseRes<FileBean>> uploadImage(@Part MultipartBody.Part file);

    /**
     * These lists use names without a [] suffix, so ["1","2"] goes out as attr_ids=1&attr_ids=2,
     * unlike the calls that send coupon_ids[].
     */
    @FormUrlEncoded
    @POST("submitOldGoodsInfo")
    Call<BaseRes<String>> submitOldGoodsInfo(@Field("token") String token, @Field("goods_id") int goodsId,
                                             @Field("attr_ids") List<String> attrList, @Field("item_ids") List<String> itemList,
                                             @Field("images") List<String> images);

    /**
     * All paging and filter ints are always sent; only key can drop out.
     */
    @FormUrlEncoded
    @POST("oldPhoneList")
    Call<BaseRes<List<OldPhoneListBean>>> oldPhoneList(@Field("token") String token, @Field("type") int type,
                                                       @Field("page") int page, @Field("size") int size, @Field("key") String key);

    /**
     * cancelAssess and assessDetail both address the record by the int id.
     */
    @FormUrlEncoded
    @POST("cancelAssess")
    Call<BaseRes<String>> cancelAssess(@Field("token") String token, @Field("id") int id);

    /**
     * Answers with one OldDetailBean for the given id.
     */
    @FormUrlEncoded
    @POST("assessDetail")
    Call<BaseRes<OldDetailBean>> assessDetail(@Field("token") String token, @Field("id") int id);

    /**
     * Returns the PayInfoBean list that addMemberAccount adds to.
     */
    @FormUrlEncoded
    @POST("findMemberAccount")
    Call<BaseRes<List<PayInfoBean>>> findMemberAccount(@Field("token") String token);

    /** type: 1 Alipay, 2 WeChat. */
    @FormUrlEncoded
    @POST("addMemberAccount")
    Call<BaseRes<String>> addMemberAccount(@Field("token") String token, @Field("type") int type,
                                           @Field("num") String num, @Field("name") String name);

    /**
     * address_id is a String here, so a null drops it, unlike the int address_id elsewhere; the
     * answer is a PayInfoBean list, the same type findMemberAccount returns.
     */
    @FormUrlEncoded
    @POST("submitOldOrder")
    Call<BaseRes<List<PayInfoBean>>> submitOldOrder(@Field("token") String token, @Field("id") int id,
                                                    @Field("send_type") int sendType, @Field("address_id") String addressId,
                                                    @Field("name") String name, @Field("phone") String phone,
                                                    @Field("express_name") String expressName, @Field("express_code") String expressCode,
                                                    @Field("pay_type") int payType);

    /**
     * The order id is sent under the field name id, with type as an int.
     */
    @FormUrlEncoded
    @POST("oldSetPayType")
    Call<BaseRes<String>> oldSetPayType(@Field("token") String token, @Field("id") int orderId, @Field("type") int type);

    // after-sales: return and exchange requests

    @FormUrlEncoded
    @POST("returnGoods")
    Call<BaseRes<String>> returnGoods(@Field("token") String token, @Field("order_id") int orderId,
                                      @Field("goods") String goods, @Field("reason") String reason,
                                      @Field("remark") String remark, @Field("photo") List<String> photos);

    /**
     * Same form as returnGoods; only the path differs.
     */
    @FormUrlEncoded
    @POST("exchangeGoods")
    Call<BaseRes<String>> exchangeGoods(@Field("token") String token, @Field("order_id") int orderId,
                                        @Field("goods") String goods, @Field("reason") String reason,
                                        @Field("remark") String remark, @Field("photo") List<String> photos);

    /**
     * Lists both kinds of after-sales request as ReturnGoodsBean.
     */
    @FormUrlEncoded
    @POST("serviceList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.service.ReturnGoodsBean>>> serviceList(@Field("token") String token);

    /**
     * type and id are both sent, so one endpoint serves either kind of request.
     */
    @FormUrlEncoded
    @POST("serviceDetail")
    Call<BaseRes<com.garnolin.lexunuser.ui.after_sales.ReturnDetailGoodsBean>> serviceDetail(@Field("token") String token,
                                                                                           @Field("type") int type,
                                                                                           @Field("id") int id);
    // repair

    @FormUrlEncoded
    @POST("repairInfoList")
    Call<BaseRes<com.garnolin.lexunuser.ui.repair.RepairGoodsInfoBean>> repairInfoList(@Field("id") int id);

    /**
     * cate_ids, fault_ids and images repeat once per element, with no [] suffix.
     */
    @FormUrlEncoded
    @POST("submitFixOrder")
    Call<BaseRes<String>> submitFixOrder(@Field("token") String token, @Field("goods_id") int id,
                                         @Field("cate_ids") List<String> cate, @Field("fault_ids") List<String> faults,
                                         @Field("images") List<String> images, @Field("remark") String remark);

    /**
     * Filters by an int type and a keyword that drops out when null.
     */
    @FormUrlEncoded
    @POST("fixOrderList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.repair.RepairListBean>>> fixOrderList(@Field("token") String token, @Field("type") int type,
                                                                                      @Field("keyword") String keyword);

    /**
     * Answers with one RepairDetailBean for the given id.
     */
    @FormUrlEncoded
    @POST("fixOrderDetail")
    Call<BaseRes<com.garnolin.lexunuser.ui.repair.RepairDetailBean>> fixOrderDetail(@Field("token") String token, @Field("id") int id);

    /**
     * cancelFixOrder and rejectFixOrder send the same two fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("cancelFixOrder")
    Call<BaseRes<String>> cancelFixOrder(@Field("token") String token, @Field("id") int id);

    /**
     * address_id is an int here and always sent, while submitOldOrder sends it as a String.
     */
    @FormUrlEncoded
    @POST("acceptFixOrder")
    Call<BaseRes<String>> acceptFixOrder(@Field("token") String token, @Field("id") int id, @Field("send_type") int sendType,
                                         @Field("address_id") int addressId, @Field("name") String name,
                                         @Field("phone") String phone, @Field("express_name") String expressName,
                                         @Field("express_code") String expressCode);

    /**
     * Same shape as cancelFixOrder.
     */
    @FormUrlEncoded
    @POST("rejectFixOrder")
    Call<BaseRes<String>> rejectFixOrder(@Field("token") String token, @Field("id") int id);

    /**
     * tags goes out without a [] suffix, unlike submitOrderComment's tags[]; the path spelling
     * must stay as it is to reach the endpoint.
     */
    @FormUrlEncoded
    @POST("submitFixOderComment")
    Call<BaseRes<String>> submitFixOderComment(@Field("token") String token, @Field("id") int id, @Field("order_sn") String orderSn,
                                               @Field("tags") List<String> tags, @Field("star") int star,
                                               @Field("content") String content);

    /**
     * The WeChat variant decodes a WxPayBean; payFixOrderAli sends the same fields and decodes a
     * String.
     */
    @FormUrlEncoded
    @POST("payFixOrderWX")
    Call<BaseRes<com.garnolin.lexunuser.bean.WxPayBean>> payFixOrderWX(@Field("token") String token, @Field("id") int id, @Field("type") int type);

    /**
     * Same form as payFixOrderWX.
     */
    @FormUrlEncoded
    @POST("payFixOrderAli")
    Call<BaseRes<String>> payFixOrderAli(@Field("token") String token, @Field("id") int id, @Field("type") int type);

    /**
     * Same fields as orderCreateTax, but it is keyed by id instead of order_id and decodes a
     * String rather than Object.
     */
    @FormUrlEncoded
    @POST("fixCreateTax")
    Call<BaseRes<String>> fixCreateTax(@Field("token") String token, @Field("id") int id, @Field("bill_class") int billClass,
                                       @Field("bill_type") int billType, @Field("tax_id") int taxId,
                                       @Field("take_type") int takeType, @Field("address_id") int addressId);

    // arrears: credit sales owed to the store, and repaying them

    @FormUrlEncoded
    @POST("arrearsList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.arrears.ArrearsDetailBean>>> arrearsList(@Field("token") String token, @Field("page") int page,
                                                                                    @Field("size") int size, @Field("type") int type);

    /**
     * Answers with one ArrearsDetailBean, the same type arrearsList returns per row.
     */
    @FormUrlEncoded
    @POST("arrearsDetail")
    Call<BaseRes<com.garnolin.lexunuser.ui.arrears.ArrearsDetailBean>> arrearsDetail(@Field("token") String token, @Field("id") int id);

    /**
     * Mirrors arrearsPayAli with a WxPayBean answer.
     */
    @FormUrlEncoded
    @POST("arrearsPayWx")
    Call<BaseRes<com.garnolin.lexunuser.bean.WxPayBean>> arrearsPayWx(@Field("token") String token, @Field("id") int id, @Field("pay_type") int payType);

    /**
     * Same form as arrearsPayWx, but the data is a String.
     */
    @FormUrlEncoded
    @POST("arrearsPayAli")
    Call<BaseRes<String>> arrearsPayAli(@Field("token") String token, @Field("id") int id, @Field("pay_type") int payType);

    /**
     * Sends only the token and answers with one AccountBean.
     */
    @FormUrlEncoded
    @POST("accountList")
    Call<BaseRes<com.garnolin.lexunuser.ui.arrears.AccountBean>> accountList(@Field("token") String token);

    // pre: pre-sale orders and their deposits

    @FormUrlEncoded
    @POST("preOrderList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.pre.PreListBean>>> preOrderList(@Field("token") String token, @Field("type") int type);

    /**
     * Answers with one PreOrderDetailBean for the given id.
     */
    @FormUrlEncoded
    @POST("preOrderDetail")
    Call<BaseRes<com.garnolin.lexunuser.ui.pre.PreOrderDetailBean>> preOrderDetail(@Field("token") String token, @Field("id") int id);

    /**
     * Mirrors prePayDepositAli with a WxPayBean answer.
     */
    @FormUrlEncoded
    @POST("prePayDepositWx")
    Call<BaseRes<WxPayBean>> prePayDepositWx(@Field("token") String token, @Field("id") int id, @Field("pay_type") int payType);

    /**
     * Same form as prePayDepositWx, but the data is a String.
     */
    @FormUrlEncoded
    @POST("prePayDepositAli")
    Call<BaseRes<String>> prePayDepositAli(@Field("token") String token, @Field("id") int id, @Field("pay_type") int payType);
}
