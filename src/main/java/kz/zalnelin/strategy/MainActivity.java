/*
 * Hosts a navigation drawer of policy categories and a content frame that shows a news list for
 * the chosen language and category. A list-mode spinner in the action bar picks the language,
 * which rebuilds the drawer with that language's category titles and loads the language's general
 * news feed. Tapping a drawer row turns its position into a category URL under the current
 * language's base path and swaps in a new ListFragment carrying that URL. The language and
 * category arrays must stay in step: positions, not titles, decide the category id, and positions
 * 0, 4, 7, 13, 17, 20 and 26 are section headers in every language.
 */
package kz.zalnelin.strategy;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

@SuppressLint("NewApi")
public class MainActivity extends SherlockActivity implements ActionBar.OnNavigationListener{

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Title shown while the drawer is closed; onCreate sets it and onDrawerClosed restores it.
     */
    private String mTitle = "";
    /**
     * Current language code, read by both load_left_menu_with_categories and selectItem; it starts
     * as "kk" and changes only in onNavigationItemSelected.
     */
    private String language = "kk";
    Baq baq = new Baq();
    Context context = this;
    /**
     * Indexed by the spinner position, so its order must match the entries of R.array.locations:
     * position 0 gives "kk", 1 gives "ru" and 2 gives "en".
     */
    private String [] languages = { "kk","ru", "en" };
    /**
     * Last category URL built by selectItem; load_left_menu_with_categories declares a local of
     * the same name and does not touch this field.
     */
    private String query_string = "";
    /**
     * Fills the drawer with the titles for the given language and replaces the content with that
     * language's general news list; it uses mDrawerList, so it can only run after onCreate has
     * looked that view up.
     */
    public void load_left_menu_with_categories(String language) {

        // Stays empty if the code matches none of the three branches, leaving the drawer without
        // rows.
        String [] categories = new String[0];

        // Each language array has 29 entries in the same order; unindented entries are section
        // headers, and indented ones are subcategories whose position selectItem maps to a
        // category id.
        String [] categories_kz = new String[]{
                "Ғылымды қажет ететін экономика",
                "     Инновациялар",
                "     Инвестициялар",
                "     Ғылымды қажет ететін экономиканың дамуы",
                "Экология",
                "     Су ресурстарына арналған жаңа саясат",
                "     Табиғи ресурстарды басқарудың жаңа жүйесі",
                "Халықаралық интеграция",
                "     Кедендік одақ",
                "     Евразиялық экономикалық кеңістік",
                "     Евразиялық одақ",
                "     Дүниежүзілік сауда ұйымына ену",
                "     G-global",
                "Қалаларға шоғырлану",
                "     Инфрақұрылымның дамуы",
                "     Көліктік-логистикалық жүйенің дамуы",
                "     Өңірлер",
                "Басқару",
                "     Сыбайлас жемқорлыққа қарсы күрес",
                "     Мемлекеттік басқарудың жаңа түрі",
                "Адамзаттық капитал",
                "     Ұлттың денсаулығы",
                "     Жұмыспен қамту мен еңбектің жаңа саясаты - Қазақстан – Жалпыға бірдей еңбек қоғамы",
                "     Білім беру",
                "     Мәдениетті жаңғырту",
                "     Ұлтаралық бірлік",
                "Энергетика",
                "     Энерготиімділік",
                "     Энергияның балама көздерін дамыту"
        };

        String [] categories_ru = new String[]{
                "Наукоемкая экономика",
                "     Инновации",
                "     Инвестиции",
                "     Развитие наукоемкой экономики",
                "Экология",
                "     Новая политика в отношении водных ресурсов",
                "     Новая система управления природными ресурсами",
                "Международная интеграция",
                "     Таможенный союз",
                "     Евразийское экономическое пространство",
                "     Евразийский союз",
                "     Вступление в Всемирную торговую организацию",
                "     G-global",
                "Урбанизация",
                "     Развитие инфраструктуры",
                "     Развитие транспортно-логистической сети",
                "     Регионы",
                "Управление",
                "     Борьба с коррупцией",
                "     Новый тип государственного управления",
                "Человеческий капитал",
                "     Здоровье нации",
                "     Новая политика занятости и труда - Казахстан - Общество Всеобщего труда",
                "     Образование",
                "     Культурная модернизация",
                "     Межнациональное единство",
                "Энергетика",
                "     Энергоэффективность",
                "     Развитие альтернативных источников энергии"
        };

        String [] categories_en = new String[]{
                "Knowledge-based economy",
                "     Innovations",
                "     Investments",
                "     Knowledge–based economy development",
                "Ecology",
                "     New water resource policy",
                "     New management system of natural resources",
                "International integration",
                "     Customs Union",
                "     Eurasian Economic Space",
                "     Eurasian Union",
                "     WTO accession",
                "     G-global",
                "Urbanization",
                "     Development of infrastructure",
                "     Development of transport and logistics network",
                "     Regions",
                "Management",
                "     Control of corruption",
                "     New type of state management",
                "Human capital",
                "     Health of the Nation",
                "     New employment and labor policy – Kazakhstan – Society of Universal Labor",
                "     Education",
                "     Cultural Modernization",
                "     Interethnic unity",
                "Energy",
                "     Energy efficiency",
                "     Alternative energy resources’ development"
        };


        // Default base path, which is kept when the language code matches no branch below.
        String query_string = "http://portal.example/json/news/";

        if (language == "kk") {
            categories = categories_kz;
            query_string = "http://portal.example/json/news/";
        } else {
            if (language == "ru") {
                categories = categories_ru;
                query_string = "http://portal.example/ru/json/news/";
            }
            else {
                if (language == "en") {
                    categories = categories_en;
                    query_string = "http://portal.example/en/json/news/";
                }
            }
        }

        // A new adapter is built on each call, so switching language replaces the rows without
        // reusing the old array.
        mDrawerList.setAdapter(new MenuAdapter(categories, this));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The URL travels to the fragment in its arguments under the key "query_string".
        Bundle args = new Bundle();
        args.putString("query_string", query_string);
        ListFragment rFragment = new ListFragment();
        FragmentManager fragmentManager = getFragmentManager();
        rFragment.setArguments(args);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replacing the fragment in content_frame, rather than adding one, keeps a single list on
        // screen.
        ft.replace(R.id.content_frame, rFragment);
        ft.commit();
    }
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTitle = "PORTAL.EXAMPLE";

        getActionBar().setTitle(mTitle);

        // Builds the language spinner from R.array.locations, using the action bar's themed
        // context so the items match the bar.
        ArrayAdapter<CharSequence> list =
                ArrayAdapter.createFromResource(getSupportActionBar().getThemedContext(),
                        R.array.locations, R.layout.sherlock_spinner_item);

        list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
        getSupportActionBar().setNavigationMode(
                ActionBar.NAVIGATION_MODE_LIST);
        // The activity receives spinner selections through onNavigationItemSelected.
        getSupportActionBar().setListNavigationCallbacks(list, this);


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);



        // The toggle links the action bar home icon to the drawer and swaps the title as the
        // drawer settles open or closed.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle("PORTAL.EXAMPLE");
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // Registers the toggle so it gets the drawer's open and close events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Must follow the findViewById calls above, since the method sets the adapter on
        // mDrawerList.
        load_left_menu_with_categories(language);

        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /** Swaps fragments in the main content view */
    @SuppressLint("NewApi")
    private void selectItem(int position) {
        // Section headers are not selectable
        if (position  ==0 || position == 4||position == 7||position ==13||position ==17||position ==20||position ==26){

        }
        else {
            // This default is only used if language matches none of the three codes below.
            String query_string_l = "http://portal.example/json/";
            if (language == "kk") {
                query_string_l = "http://portal.example/json/news/";
            } else {
                if (language == "ru") {
                    query_string_l = "http://portal.example/ru/json/news/";
                } else {
                    if (language == "en") {
                        query_string_l = "http://portal.example/en/json/news/";
                    }
                }
            }
            // Maps a drawer position to a category id. For example, position 5 with language "ru"
            // gives the Russian news base plus "cat/135". Header positions never get here because
            // of the guard above.
            switch (position) {
                case 0: {
                    query_string = query_string_l + "cat/124";
                    break;
                }
                case 1: {
                    query_string = query_string_l + "cat/131";
                    break;
                }
                case 2: {
                    query_string = query_string_l + "cat/132";
                    break;
                }
                case 3: {
                    query_string = query_string_l + "cat/133";
                    break;
                }
                case 4: {
                    query_string = query_string_l + "cat/125";
                    break;
                }
                case 5: {
                    query_string = query_string_l + "cat/135";
                    break;
                }
                case 6: {
                    query_string = query_string_l + "cat/157";
                    break;
                }
                case 7: {
                    query_string = query_string_l + "cat/126";
                    break;
                }
                case 8: {
                    query_string = query_string_l + "cat/136";
                    break;
                }
                case 9: {
                    query_string = query_string_l + "cat/137";
                    break;
                }
                case 10: {
                    query_string = query_string_l + "cat/138";
                    break;
                }
                case 11: {
                    query_string = query_string_l + "cat/139";
                    break;
                }
                case 12: {
                    query_string = query_string_l + "cat/140";
                    break;
                }
                case 13: {
                    query_string = query_string_l + "cat/127";
                    break;
                }
                case 14: {
                    query_string = query_string_l + "cat/141";
                    break;
                }
                case 15: {
                    query_string = query_string_l + "cat/142";
                    break;
                }
                case 16: {
                    query_string = query_string_l + "cat/143";
                    break;
                }
                case 17: {
                    query_string = query_string_l + "cat/128";
                    break;
                }
                case 18: {
                    query_string = query_string_l + "cat/144";
                    break;
                }
                case 19: {
                    query_string = query_string_l + "cat/145";
                    break;
                }
                case 20: {
                    query_string = query_string_l + "cat/129";
                    break;
                }
                case 21: {
                    query_string = query_string_l + "cat/146";
                    break;
                }
                case 22: {
                    query_string = query_string_l + "cat/147";
                    break;
                }
                case 23: {
                    query_string = query_string_l + "cat/148";
                    break;
                }
                case 24: {
                    query_string = query_string_l + "cat/149";
                    break;
                }
                case 25: {
                    query_string = query_string_l + "cat/150";
                    break;
                }
                case 26: {
                    query_string = query_string_l + "cat/130";
                    break;
                }
                case 27: {
                    query_string = query_string_l + "cat/151";
                    break;
                }
                case 28: {
                    query_string = query_string_l + "cat/152";
                    break;
                }
            }

            // Same fragment swap as in load_left_menu_with_categories, but with the category URL
            // stored in the field.
            Bundle args = new Bundle();
            args.putString("query_string", query_string);
            ListFragment rFragment = new ListFragment();
            FragmentManager fragmentManager = getFragmentManager();
            rFragment.setArguments(args);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content_frame, rFragment);
            ft.commit();
            // The drawer closes only after a subcategory is chosen; tapping a header leaves it
            // open.
            mDrawerLayout.closeDrawer(mDrawerList);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * Forwards the tapped row's position to selectItem, which treats it as an index into the
     * current category array.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * type is passed to Toast.makeText as the duration, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void show_message(String message, int type){
        Toast toast = Toast.makeText(getApplicationContext(), message, type);
        toast.show();
    }

    /** The home (drawer) button opens the drawer when it is closed and closes it when it is open. */
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
        }
        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Switching language reloads the drawer and shows the general news list, discarding any
        // category the user had chosen.
        language = languages[itemPosition];
        load_left_menu_with_categories(language);
        return true;
    }
}
