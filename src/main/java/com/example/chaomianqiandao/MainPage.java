package com.example.chaomianqiandao;

import a.b.c.g_2;
import a.m.b.a_2;
import a.m.b.b0;
import a.m.b.j0;
import a.m.b.m;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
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

/**
 * Hosts three tab fragments in one container. Tabs are switched by hiding and showing rather than
 * replacing, so each tab keeps its views and loaded data.
 */
public class MainPage extends g_2 {
    public boolean backPressedOnce=false;
    public final m courseListFragment=new CourseList();
    public final m myWorkFragment=new MyWork();
    public final m userFragment=new UserFragment();
    public final b0 fragmentManager=n();
    /**
     * Starts as the course list because onCreate shows it first; onBackPressed compares against it
     * to choose between exiting and returning.
     */
    public m currentFragment=courseListFragment;

    @SuppressLint("HandlerLeak")
    public Handler versionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HttpResult result = (HttpResult)msg.obj;
            // A body starting with an HTML doctype is an error page rather than JSON, so version
            // parsing is skipped.
            if(result.body.startsWith("<!doctype")){
                Toast.makeText(MainPage.this,"服务器崩了...",Toast.LENGTH_SHORT).show();
                return ;
            }
            String version = b.a.a.a_2.d(result.body).j("version");
            String current = null;
            Context context=MainPage.this;
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
                current = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Any difference from the installed versionName triggers the notice, not only a newer
            // server version.
            if(!current.equals(version)){
                Toast.makeText(MainPage.this,"有新版本可用",Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onBackPressed() {
        // On the course list a second back press exits; from any other tab back returns to the
        // course list and re-arms the two-press rule.
        if(currentFragment==courseListFragment){
            if(backPressedOnce){
                g.b();
            }else{
                backPressedOnce=true;
                Toast.makeText(MainPage.this, "再一次点击退出！", Toast.LENGTH_SHORT).show();
            }
        }else{
            showFragment(courseListFragment,"1",0);
            backPressedOnce=false;
        }
    }

    /**
     * The first show of a fragment adds it to the container. Later shows hide the current fragment
     * and show the target in one transaction, so tab state survives.
     */
    public void showFragment(m fragment,String tag,int index) {
        if (!(fragment.t_2 != null && fragment.l_2)) {//第一次使用这个fragment,直接添加即可。
            b0 fragmentManager = this.fragmentManager;
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.f(R.id.nav_host_fragment, fragment, tag, 1);
            fragmentTransaction.c();
        } else {//不是第一次，直接隐藏当前Fragment,显示需要显示的Fragment
            b0 fragmentManager = this.fragmentManager;
            a_2 transaction = new a_2(fragmentManager);
            m current = this.currentFragment;
            b0 currentManager = current.s_2;
            // Hide and show only work within one manager, and the check runs before the op is
            // queued, so nothing partial is committed.
            if (currentManager != null && currentManager != transaction.q) {
                throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                        + current.toString() + " is already attached to a FragmentManager.");
            }
            // op 4 hides the current fragment
            transaction.b(new j0.a_2(4, current));
            b0 targetManager = fragment.s_2;
            if (targetManager != null && targetManager != transaction.q) {
                throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                        + fragment.toString() + " is already attached to a FragmentManager.");
            }
            // op 5 shows the requested fragment
            transaction.b(new j0.a_2(5, fragment));
            transaction.c();
        }
        // index must be a valid bottom menu position so the bar highlights the tab being shown.
        navigationView.getMenu().getItem(index).setChecked(true);
        // Updated last so the next call hides this fragment.
        currentFragment = fragment;
    }

    public BottomNavigationView navigationView;

    public BottomNavigationView.b_2 navigationListener = new MainPageNavigationListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpage);
        // The handler ignores msg.what, so every message it receives is treated as this version
        // reply.
        HttpClient.requestServer("http://203.0.113.10:8080/sign/getLatestVersion",versionHandler,101);
        navigationView=findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(navigationListener);
        // Uses the same tag "1" and index 0 as the back-press path.
        showFragment(courseListFragment,"1",0);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_bottom_navigation_view, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
