/*
 * A bottom navigation handler that maps the selected menu item to one of MainPage's three
 * fragments, passing each a fixed string and an index.
 */
package app.ui.click;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.example.chaomianqiandao.MainPage;
import com.example.chaomianqiandao.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainPageNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainPage mainPage;

    public MainPageNavigationListener(MainPage mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_course) {
            mainPage.showFragment(mainPage.courseListFragment, "1", 0);
        } else if (id == R.id.nav_work) {
            mainPage.showFragment(mainPage.myWorkFragment, "2", 1);
        } else {
            mainPage.showFragment(mainPage.userFragment, "3", 2);
        }
        // Returning true tells the navigation view to show the tapped item as selected.
        return true;
    }
}
