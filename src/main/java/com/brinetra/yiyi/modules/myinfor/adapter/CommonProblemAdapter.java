/*
 * Binds common-question entries into item_common_problem rows, one question and its answer per
 * row, through ViewHolderAdapter's create-then-bind cycle.
 */
package com.brinetra.yiyi.modules.myinfor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.myinfor.bean.ProblemBean;

import java.util.List;

/**
 * 常见问题的行：问题与回答。
 */
public class CommonProblemAdapter extends ViewHolderAdapter<CommonProblemAdapter.ProblemHolder, ProblemBean.ListEntity> {

    public CommonProblemAdapter(Context context, List<ProblemBean.ListEntity> list) {
        super(context, list);
    }

    @Override
    public ProblemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProblemHolder(inflate(R.layout.item_common_problem, parent));
    }

    @Override
    public void onBindViewHolder(ProblemHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // question or answer; a null field shows as empty text.
        ProblemBean.ListEntity entity = getItem(position);
        holder.mQuestion.setText(entity.question);
        holder.mAnswer.setText(entity.answer);
    }

    /**
     * Looks up the two text views once when the row is made, so binding only sets text.
     */
    static class ProblemHolder extends ViewHolderAdapter.ViewHolder {
        TextView mQuestion, mAnswer;

        public ProblemHolder(View itemView) {
            super(itemView);
            mQuestion = (TextView) itemView.findViewById(R.id.problem_question_tv);
            mAnswer = (TextView) itemView.findViewById(R.id.problem_answer_tv);
        }
    }
}
