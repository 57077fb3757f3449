/*
 * An activity with a navigation drawer beside its container: the drawer shows the header and the
 * menu that the subclass names, and the action bar's button opens it.
 */
package com.ixlelin.buttlegsthighsworkout.widgets;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import com.ixlelin.buttlegsthighsworkout.R;

public abstract class DrawerActivity extends EmptyActivity {

	protected NavigationView navigationView;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	@LayoutRes
	protected abstract int getNavigationHeaderResId();

	@MenuRes
	protected abstract int getNavigationMenuResId();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already called setContentView with getLayout(), which returns
		// activity_drawer here. So these ids must exist in that layout when the lookups run.
		drawerLayout = findViewById(R.id.drawer_layout);
		navigationView = findViewById(R.id.navigation_view);
		// The header and the menu come from the resource ids that the subclass returns, and they
		// are inflated each time onCreate runs.
		navigationView.inflateHeaderView(getNavigationHeaderResId());
		navigationView.inflateMenu(getNavigationMenuResId());
		// The toggle follows the drawer's slides to change the action bar's icon. The two strings
		// describe the open and close actions for accessibility.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// syncState sets the icon to match the drawer's current open state, and needs the Up
		// button enabled first.
		drawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home button by opening or closing the drawer. Other items fall
		// through to the superclass.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	protected void closeDrawer() {
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	@Override
	protected int getContainerId() {
		return R.id.fragment_container;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_drawer;
	}
}
