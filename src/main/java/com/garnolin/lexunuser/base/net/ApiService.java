package com.garnolin.lexunuser.base.net;

import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.address.AddressBean;
import com.garnolin.lexunuser.ui.login.CreateImUser;
import com.garnolin.lexunuser.ui.login.UserInfo;
import com.garnolin.lexunuser.ui.msg.ChatBean;
import com.garnolin.lexunuser.ui.msg.CreateImBean;
import com.garnolin.lexunuser.ui.msg.MsgListBean;
import com.garnolin.lexunuser.ui.tax.TaxBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls, as the screens make them. Each is a form POST to its own name.
 */
public interface ApiService {

    // login

    @FormUrlEncoded
    @POST("sendCode")
    Call<BaseRes<String>> sendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("loginByCode")
    Call<BaseRes<UserInfo>> loginByCode(@Field("phone") String phone, @Field("code") String code);

    // tax

    @FormUrlEncoded
    @POST("listTax")
    Call<BaseRes<List<TaxBean>>> listTax(@Field("token") String token);

    @FormUrlEncoded
    @POST("createTax")
    Call<BaseRes<String>> createTax(@Field("token") String token, @Field("buyer_name") String name,
                                    @Field("buyer_tax") String sn, @Field("buyer_address") String address,
                                    @Field("buyer_phone") String phone, @Field("buyer_bank") String bank,
                                    @Field("buyer_bank_account") String account);

    @FormUrlEncoded
    @POST("editTax")
    Call<BaseRes<String>> editTax(@Field("token") String token, @Field("id") String id,
                                  @Field("buyer_name") String name, @Field("buyer_tax") String sn,
                                  @Field("buyer_address") String address, @Field("buyer_phone") String phone,
                                  @Field("buyer_bank") String bank, @Field("buyer_bank_account") String account);

    @FormUrlEncoded
    @POST("deleteTax")
    Call<BaseRes<String>> deleteTax(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("defaultTax")
    Call<BaseRes<String>> defaultTax(@Field("token") String token, @Field("id") String id);

    // coupon

    @FormUrlEncoded
    @POST("getCouponList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.coupon.CouponsBean>>> getCouponList(@Field("token") String token, @Field("type") int type);

    @FormUrlEncoded
    @POST("centerList")
    Call<BaseRes<com.garnolin.lexunuser.ui.coupon.CenterListBean>> centerList(@Field("token") String token, @Field("page") int page,
                                                                              @Field("size") int size);

    @FormUrlEncoded
    @POST("getCoupon")
    Call<BaseRes<String>> getCoupon(@Field("token") String token, @Field("id") int id);
    // address

    @FormUrlEncoded
    @POST("addressList")
    Call<BaseRes<List<AddressBean>>> addressList(@Field("token") String token);

    @FormUrlEncoded
    @POST("createAddress")
    Call<BaseRes<String>> createAddress(@Field("token") String token, @Field("province_id") int provinceId,
                                        @Field("city_id") int cityId, @Field("area_id") int areaId,
                                        @Field("address") String address, @Field("name") String name,
                                        @Field("phone") String phone, @Field("is_default") int isDefault);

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

    @FormUrlEncoded
    @POST("imList")
    Call<BaseRes<List<MsgListBean>>> imList(@Field("token") String token);

    @FormUrlEncoded
    @POST("createIm")
    Call<BaseRes<CreateImBean>> createIm(@Field("token") String token);

    @FormUrlEncoded
    @POST("chatList")
    Call<BaseRes<List<ChatBean>>> chatList(@Field("token") String token, @Field("chat_list_id") int chatListId,
                                           @Field("page") int page, @Field("size") int size);

    @FormUrlEncoded
    @POST("imReplay")
    Call<BaseRes<String>> imReplay(@Field("token") String token, @Field("chat_list_id") int chatListId,
                                   @Field("content") String content);
    // pre: pre-sale orders and their deposits

    @FormUrlEncoded
    @POST("preOrderList")
    Call<BaseRes<List<com.garnolin.lexunuser.ui.pre.PreListBean>>> preOrderList(@Field("token") String token, @Field("type") int type);

    @FormUrlEncoded
    @POST("preOrderDetail")
    Call<BaseRes<com.garnolin.lexunuser.ui.pre.PreOrderDetailBean>> preOrderDetail(@Field("token") String token, @Field("id") int id);
}
