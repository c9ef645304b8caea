/*
 * Shows the saved accounts in a list. Tapping one makes it the active account and restarts the app
 * at the levels screen in a new task. The back arrow appears only when the "settings" extra is
 * true; otherwise the screen has no visible way back. Adding an account turns on multi-account
 * mode and opens login, so the current account stays saved next to the new one.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.upstairs.hasanati.data.models.User;
import app.upstairs.hasanati.databinding.AccountItemLayoutBinding;
import app.upstairs.hasanati.databinding.ActivityChooseAccountBinding;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.List;

/**
 * Lists the saved accounts; the picked one becomes the active account. Opened after logout and
 * from account settings (extra "settings"=true, the only case with a way back).
 */
public class ChooseAccountActivity extends BaseActivity {

    private ActivityChooseAccountBinding binding;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefManager = new PrefManager(getApplicationContext());

        // A missing extra defaults to false and hides the arrow, so after logout the user must
        // pick or add an account.
        binding.backward.setVisibility(getIntent().getBooleanExtra("settings", false) ? View.VISIBLE : View.GONE);
        binding.backward.setOnClickListener(v -> {
            MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
            finish();
        });
        binding.addAccountBtn.setOnClickListener(this::addAccount);
        binding.accountsRv.setLayoutManager(new LinearLayoutManager(this));
        // The saved accounts are read once, at creation. Accounts saved later appear only when
        // this screen is created again.
        binding.accountsRv.setAdapter(new AccountsAdapter(prefManager.getSavedAppUsers()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * The current account stays saved beside the new one (multi-account mode).
     */
    public void addAccount(View view) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        prefManager.setMultipleAccountsEnabled(true);
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void accountSelected(User user) {
        MethodsUtility.playSound(getApplicationContext(), "asset:///clicking.mp3", false);
        // In multi-account mode the token is stored under the username as the default one;
        // otherwise it replaces the single stored token. Either way the user record is then saved
        // as the app user.
        if (prefManager.isMultipleAccountsEnabled()) {
            prefManager.saveDefaultUserToken(user.getUsername(), user.getUserToken());
        } else {
            prefManager.saveUserToken(user.getUserToken());
        }
        prefManager.saveAppUser(user);
        Intent intent = new Intent(this, LevelsActivity.class);
        // NEW_TASK together with CLEAR_TASK drops this screen and everything below it, so back
        // from the levels screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.Holder> {
        /**
         * The adapter keeps the list it was given, and positions index straight into it.
         */
        private final List<User> users;

        AccountsAdapter(List<User> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(AccountItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            User user = users.get(position);
            holder.item.usernameTv.setText(user.getUsername());
            // Each bind captures the user at that position, so a recycled holder always gets a
            // fresh listener for its current row.
            holder.item.getRoot().setOnClickListener(v -> accountSelected(user));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final AccountItemLayoutBinding item;

            Holder(AccountItemLayoutBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
