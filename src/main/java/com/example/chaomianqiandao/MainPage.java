/*
 * Hosts three fragments behind a bottom navigation bar and asks the server at startup whether a
 * newer app version exists. onCreate sends the version request, attaches the navigation listener
 * and shows the course list. The reply arrives on versionHandler. showFragment swaps tabs by
 * hiding and showing fragments instead of replacing them, and it keeps currentFragment and the
 * checked menu item in step. On the course list, back must be pressed twice to exit; from any
 * other tab it returns to the course list.
 */
package com.example.chaomianqiandao;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.widget.Toast;

import app.ui.click.MainPageNavigationListener;
import app.sign.HttpClient;
import app.sign.HttpResult;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainPage extends AppCompatActivity {
    /**
     * Set by the first back press on the course list so that the next press there exits; it is
     * cleared only when back returns from another tab.
     */
    public boolean backPressedOnce=false;
    public final Fragment courseListFragment=new CourseList();
    public final Fragment myWorkFragment=new MyWork();
    public final Fragment userFragment=new UserFragment();
    public final FragmentManager fragmentManager=getSupportFragmentManager();
    /**
     * Starts as the course list before that fragment is added, so showFragment checks isAdded
     * before hiding it.
     */
    public Fragment currentFragment=courseListFragment;

    @SuppressLint("HandlerLeak")
    public Handler versionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HttpResult result = (HttpResult)msg.obj;
            // A body starting with an HTML doctype is treated as a server error page rather than
            // JSON, so parsing stops there.
            if(result.body.startsWith("<!doctype")){
                Toast.makeText(MainPage.this,"服务器崩了...",Toast.LENGTH_SHORT).show();
                return ;
            }
            String version = JSON.parseObject(result.body).getString("version");
            String current = null;
            try {
                current = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Any difference from the installed versionName triggers the toast, not only a higher
            // server version.
            if(!current.equals(version)){
                Toast.makeText(MainPage.this,"有新版本可用",Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onBackPressed() {
        if(currentFragment==courseListFragment){
            if(backPressedOnce){
                super.onBackPressed();
            }else{
                backPressedOnce=true;
                Toast.makeText(MainPage.this, "再一次点击退出！", Toast.LENGTH_SHORT).show();
            }
        }else{
            // Index 0 is the course list's position in the bottom menu.
            showFragment(courseListFragment,"1",0);
            backPressedOnce=false;
        }
    }

    public void showFragment(Fragment fragment,String tag,int index) {
        if (!fragment.isAdded()) {//第一次使用这个fragment,添加它并隐藏当前Fragment
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // On the call from onCreate, currentFragment is the course list itself and not yet
            // added, so nothing is hidden.
            if (currentFragment.isAdded()) fragmentTransaction.hide(currentFragment);
            fragmentTransaction.add(R.id.nav_host_fragment, fragment, tag);
            fragmentTransaction.commit();
        } else {//不是第一次，直接隐藏当前Fragment,显示需要显示的Fragment
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            transaction.show(fragment);
            transaction.commit();
        }
        // index must be the fragment's menu position, and navigationView must already be assigned,
        // so this cannot run before onCreate sets it.
        navigationView.getMenu().getItem(index).setChecked(true);
        currentFragment = fragment;
    }

    public BottomNavigationView navigationView;

    /**
     * Built during construction with a reference to this activity, before any view exists.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new MainPageNavigationListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpage);
        // The reply is delivered to versionHandler with code 101.
        HttpClient.requestServer("http://203.0.113.10:8080/sign/getLatestVersion",versionHandler,101);
        navigationView=findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(navigationListener);
        showFragment(courseListFragment,"1",0);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_bottom_navigation_view, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
