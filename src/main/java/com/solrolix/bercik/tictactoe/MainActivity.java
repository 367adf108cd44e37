/*
 * Runs a two-player tic-tac-toe game on one screen and keeps running tallies of cross wins, circle
 * wins and draws. Each of the nine board buttons goes through one listener into check, which
 * places the current player's mark, flips the turn indicator and tests for a win or a full board.
 * Whose turn it is comes from which of the cross and circle images is visible, while the board
 * itself lives in the two mark arrays. Ending a game fills the board's marks so taps do nothing
 * until the reset button, shown only then, clears it.
 */
package com.solrolix.bercik.tictactoe;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {


    /**
     * Board buttons in the same row-by-row order as the mark arrays, so btn[i] shows field i.
     */
    ImageButton btn [] = new ImageButton [9];
    /**
     * Each player's marks, indexed 0-8 row by row; a field is free only while both hold 0.
     */
    int crossMarks[] = new int [9];
    int circleMarks[] = new int [9];
    /**
     * Exactly one of these is visible at a time and names the player to move; check swaps them
     * after every placed mark.
     */
    ImageView circle, cross;
    Button reset, reset_all_results;
    MediaPlayer TapSound;
    /**
     * counter counts marks placed in the current game and is zeroed when a game ends; the other
     * three are session tallies shown in the counter views.
     */
    int counter = 0, crossWinner = 0, circleWinner = 0, noWinner = 0;
    TextView crossCounter, circleCounter, drawCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        circle = findViewById(R.id.circle);
        cross = findViewById(R.id.cross);
        reset = findViewById(R.id.button);
        reset_all_results = findViewById(R.id.button2);
        crossCounter = findViewById(R.id.CrossCounter);
        circleCounter = findViewById(R.id.CircleCounter);
        drawCounter = findViewById(R.id.DrawCounter);

        // Cross moves first in the first game, and the reset button stays hidden until a game
        // ends.
        circle.setVisibility(View.INVISIBLE);
        cross.setVisibility(View.VISIBLE);
        reset.setVisibility(View.INVISIBLE);

        btn[0] = findViewById(R.id.Button1);
        btn[1] = findViewById(R.id.Button2);
        btn[2] = findViewById(R.id.Button3);
        btn[3] = findViewById(R.id.Button4);
        btn[4] = findViewById(R.id.Button5);
        btn[5] = findViewById(R.id.Button6);
        btn[6] = findViewById(R.id.Button7);
        btn[7] = findViewById(R.id.Button8);
        btn[8] = findViewById(R.id.Button9);

        TapSound = MediaPlayer.create(this, R.raw.tapsound);

        for(int i = 0 ; i < 9 ; ++i){
            btn[i].setOnClickListener(clickListener);
        }



        // Clears only the tallies; the board and the turn indicator are left as they are.
        reset_all_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crossWinner = 0;
                circleWinner = 0;
                noWinner=0;
                crossCounter.setText("" + crossWinner);
                circleCounter.setText("" + circleWinner);
                drawCounter.setText("" + noWinner);
            }
        });

        // Zeroing both arrays frees every field again; counter needs no reset here because the
        // game-ending paths already zeroed it. The turn indicator is not touched, so the next game
        // starts with whoever did not place the last mark.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0 ; i < 9 ; ++i){
                    crossMarks[i] = 0;
                    circleMarks[i] = 0;
                    btn[i].setImageResource(R.drawable.square);
                }
                reset.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Each onCreate makes a new player, so this one's native audio is freed with the activity.
        TapSound.release();
        super.onDestroy();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Maps the clicked button's id to its index in btn and the mark arrays.
            switch(view.getId()){
                case R.id.Button1:
                    check( btn[0], 0) ;
                     break;
                case R.id.Button2:
                    check( btn[1], 1) ;
                     break;
                case R.id.Button3:
                    check( btn[2], 2) ;
                     break;
                    case R.id.Button4:
                    check( btn[3], 3) ;
                     break;
                case R.id.Button5:
                    check( btn[4], 4) ;
                    break;
                case R.id.Button6:
                    check( btn[5], 5) ;
                    break;
                case R.id.Button7:
                    check( btn[6], 6) ;
                    break;
                case R.id.Button8:
                    check( btn[7], 7) ;
                    break;
                case R.id.Button9:
                    check( btn[8], 8) ;
                    break;

            }

        }
    };

    /**
     * Places the visible player's mark on field i if it is free, then decides the game's outcome.
     * Taps on a taken field, including every field once a game has ended, are ignored.
     */
    private void check(ImageButton button , int i) {
        if ((crossMarks[i] == 0) && (circleMarks[i] ==0) ){
            if((cross.getVisibility() == View.VISIBLE)){
                button.setImageResource(R.drawable.squarecross);
                cross.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.VISIBLE);
                crossMarks[i] = 1;
                ++counter;
                TapSound.start();

                // The win is tested before the move count, so a line completed on the ninth move
                // counts as a win, not a draw.
                if (winner(crossMarks)){
                    CrossWinner();
                }
                else if (counter == 9) {
                    draw();
                }
            }
            else if(circle.getVisibility() == View.VISIBLE){
                button.setImageResource(R.drawable.squarecircle);
                circle.setVisibility(View.INVISIBLE);
                cross.setVisibility(View.VISIBLE);
                circleMarks[i] = 1;
                ++counter;
                TapSound.start();

                if(winner(circleMarks)){
                    CircleWinner();
                }
               else if (counter == 9) {
                    draw();
                }

            }
        }
    }


    /**
     * Returns true if the player's marks fill any of the 8 lines: three rows, three columns, then
     * both diagonals. For cross marks at 0, 4 and 8, the first six tests fail and the 0-4-8
     * diagonal test returns true.
     */
    private boolean winner(int tab[]) {
        if ((tab[0] == 1)&&(tab[1] == 1)&&(tab[2] == 1)){
            return true;
        }
        else if ((tab[3] == 1)&&(tab[4] == 1)&&(tab[5] == 1)){
            return true;
        }
        else if ((tab[6] == 1)&&(tab[7] == 1)&&(tab[8] == 1)){
            return true;
        }
        else if ((tab[0] == 1)&&(tab[3] == 1)&&(tab[6] == 1)){
            return true;
        }
        else if ((tab[1] == 1)&&(tab[4] == 1)&&(tab[7] == 1)){
            return true;
        }
        else if ((tab[2] == 1)&&(tab[5] == 1)&&(tab[8] == 1)){
            return true;
        }
        else if ((tab[0] == 1)&&(tab[4] == 1)&&(tab[8] == 1)){
            return true;
        }
        else if ((tab[2] == 1)&&(tab[4] == 1)&&(tab[6] == 1)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Records a cross win, then locks the board by filling cross's marks, which also zeroes
     * counter for the next game.
     */
    private void CrossWinner() {

        ++crossWinner;
        crossCounter.setText("" + crossWinner);
        NoMoreMotions(crossMarks);
        reset.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors CrossWinner for circle: tally, lock through circleMarks, show reset.
     */
    private void CircleWinner() {

            ++circleWinner;
            circleCounter.setText("" + circleWinner);
            NoMoreMotions(circleMarks);
            reset.setVisibility(View.VISIBLE);

    }

    /**
     * Needs no locking, since all nine fields already hold a mark; only counter has to be zeroed.
     */
    private void draw() {

        ++noWinner;
        drawCounter.setText("" + noWinner);
        reset.setVisibility(View.VISIBLE);
        counter = 0;
    }

    // Marks every field as taken so no further moves are accepted until reset
    private void NoMoreMotions(int tab []) {
        for(int i = 0 ; i < 9; ++i){
            tab[i] = 1;
        }
        // Zeroed here so the next game's move count starts fresh after reset.
        counter = 0;
    }

}
