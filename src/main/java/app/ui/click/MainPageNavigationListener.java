package app.ui.click;

import com.example.chaomianqiandao.MainPage;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainPageNavigationListener implements BottomNavigationView.b_2 {
    public final MainPage mainPage;

    public MainPageNavigationListener(MainPage mainPage) {
        this.mainPage = mainPage;
    }
}
