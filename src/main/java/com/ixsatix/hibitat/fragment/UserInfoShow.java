/*
 * Shows the user's home page: cached city, sign-in state, phone number and the count of collected
 * sources, plus rows that open other screens. onActivityCreated looks up the views once. onStart
 * runs on each start, reads the current city from file and picks the signed-in or signed-out
 * layout based on whether SysApplication holds a session. With a session it fetches the user
 * profile, which is saved to file and supplies the phone, and the collection list, whose size
 * becomes the count. onClick routes taps by view id to one activity each.
 */
package com.ixsatix.hibitat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hibitat.R;
import com.example.hibitat.myview.CircleImageView;
import com.ixsatix.hibitat.Business.SourceLogic;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.CityShow;
import com.ixsatix.hibitat.CollectionShow;
import com.ixsatix.hibitat.FeedbackShow;
import com.ixsatix.hibitat.Login;
import com.ixsatix.hibitat.SettingShow;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.City;
import com.ixsatix.hibitat.domain.CollectionSource;
import com.ixsatix.hibitat.domain.User;
import com.ixsatix.hibitat.minterface.DomainInterface;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.utils.FileUtils;
import com.ixsatix.hibitat.common.FileConstant;

import java.util.List;

/**
 * 用户首页
 */
public class UserInfoShow extends Fragment implements View.OnClickListener {
	private CircleImageView headimg;
	/**
	 * v_count shows the collection count followed by "套".
	 */
	private TextView  v_phone,v_count,label8,v_city;
	private Button v_login;
	private ImageView v_logo;
	private Context ctx;
	private SysApplication sysApp; // 全局App
	/**
	 * 对象创建
	 * 
	 * @return UserInfoShow fragment
	 */
	public static UserInfoShow getInstance() {
		UserInfoShow f = new UserInfoShow();
		return f;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.userinfo, null);
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ctx=this.getActivity();
		sysApp = (SysApplication) (this.getActivity().getApplication());
		View v=this.getView();
		InitView(v);
	}
	
    /**
     * Registers this fragment as the click handler for the login button and four rows; onClick
     * tells them apart by id.
     */
    private void InitView(View v)
    {
    	v_login=(Button) v.findViewById(R.id.login);
    	v_login.setOnClickListener(this);
    	label8=(TextView) v.findViewById(R.id.label8);
    	v_logo=(ImageView) v.findViewById(R.id.logo);
    	v_phone=(TextView) v.findViewById(R.id.phone);
    	headimg=(CircleImageView) v.findViewById(R.id.profile_image);
    	v_city=(TextView) v.findViewById(R.id.v_city);
    	v_count=(TextView) v.findViewById(R.id.v_count);
    	v.findViewById(R.id.collection_lay).setOnClickListener(this);
    	v.findViewById(R.id.citylay).setOnClickListener(this);
    	v.findViewById(R.id.feedback).setOnClickListener(this);
    	v.findViewById(R.id.settinglay).setOnClickListener(this);
    }
    
    /**
     * 获取用户信息并保存,显示手机号
     */
    public void saveUser(String sessionid)
    {
    	// Fail is empty, so a failed lookup leaves the phone text and the saved file as they were.
    	UserLogic.UserInfo(sessionid, new DomainInterface<User>() {

			@Override
			public void Success(User result) {

				// The profile is written to file under USERINFO before the phone is shown, so
				// other code reading that file gets the latest copy.
				FileUtils.saveObject(ctx, FileConstant.USERINFO, result);
				v_phone.setText(result.getUserPhone());
			}

			@Override
			public void Fail(String ErrStr) {
				
			}
		});
   
    }

	/**
	 * Doing this work here rather than in onActivityCreated means a session or city set while
	 * another screen was on top shows up on return.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// When no city has been saved the read gives null, and "无法定位" is shown instead.
		City currentCity = (City) FileUtils.readObject(ctx, FileConstant.CURRENT_CITY);
		if(currentCity!=null)
		{
		   v_city.setText(currentCity.getCityName());
		}
		else
		{
			v_city.setText("无法定位");
		}
		final String sessionid = sysApp.getSession();
		// A non-null session selects the signed-in layout: phone, avatar, count and city shown,
		// and the login prompt hidden.
		if (sessionid != null) {

			v_phone.setVisibility(View.VISIBLE);
			headimg.setVisibility(View.VISIBLE);
			v_login.setVisibility(View.GONE);
			label8.setVisibility(View.GONE);
			v_logo.setVisibility(View.GONE);
			saveUser(sessionid);
			v_count.setVisibility(View.VISIBLE);
			v_city.setVisibility(View.VISIBLE);
		}
		else
		{
			v_phone.setVisibility(View.GONE);
			headimg.setVisibility(View.GONE);
			v_login.setVisibility(View.VISIBLE);
			label8.setVisibility(View.VISIBLE);
			v_logo.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the count and city in the layout, unlike GONE, so the rows keep
			// their height when signed out.
			v_count.setVisibility(View.INVISIBLE);
			v_city.setVisibility(View.INVISIBLE);
		}
		
		if(sessionid!=null)
		{
		// Null page arguments are passed, and the count is the size of the list returned: three
		// collected sources show "3套", and a failure shows "0套".
		SourceLogic.CollectionList(null, null, sessionid, new DomainsInterface<CollectionSource>(){

			@Override
			public void Success(List<CollectionSource> result) {
				v_count.setText(result.size()+"套");
			}

			@Override
			public void Fail(String ErrStr) {
				v_count.setText("0套");
			}
			
		});
		}
		else
		{
			v_count.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case starts its activity with the same right-to-left slide; ids not listed are
		// ignored.
		switch (v.getId()) {
		case R.id.login:
			Intent intent=new Intent();
			intent.setClass(getActivity(), Login.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.collection_lay:
			Intent intent1=new Intent();
			intent1.setClass(getActivity(), CollectionShow.class);
			getActivity().startActivity(intent1);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.citylay:
			Intent intent3=new Intent();
			intent3.setClass(getActivity(), CityShow.class);
			getActivity().startActivity(intent3);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.feedback:
			Intent intent4=new Intent();
			intent4.setClass(getActivity(), FeedbackShow.class);
			getActivity().startActivity(intent4);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.settinglay:
			Intent intent5=new Intent();
			intent5.setClass(getActivity(), SettingShow.class);
			getActivity().startActivity(intent5);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
		
	}
	
}
