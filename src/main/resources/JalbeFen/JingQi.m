function [CI, DI, R, F] = JingQi(lead, coin, lag, base)
%JINGQI Composite and diffusion prosperity (jingqi) indexes.
%   [CI, DI, R, F] = JingQi(LEAD, COIN, LAG, BASE) computes, by the
%   symmetric change rate method, the indexes of the leading, coincident
%   and lagging indicator groups. LEAD, COIN and LAG are T x k matrices
%   (rows are periods, columns indicators, values positive). BASE holds
%   the rows of the base period, whose mean index is 100 (optional;
%   missing or empty: all rows).
%
%   CI (T x 3) is the composite index, DI ((T-1) x 3) the diffusion index,
%   R ((T-1) x 3) the mean standardized change rate of each group and F
%   (1 x 3) the index standardization factors, the coincident group's 1.

groups = {lead, coin, lag};
T = size(lead, 1);
if size(coin, 1) ~= T || size(lag, 1) ~= T
    error('JingQi: lead, coin and lag must have the same number of rows');
end
if nargin < 4 || isempty(base), base = 1:T; end

R = zeros(T-1, 3);
DI = zeros(T-1, 3);
for g = 1:3
    X = groups{g};
    % Symmetric change rates, one column an indicator
    C = 200 * (X(2:T,:) - X(1:T-1,:)) ./ (X(2:T,:) + X(1:T-1,:));
    % Each indicator standardized by its mean absolute change rate
    R(:,g) = mean(C ./ mean(abs(C), 1), 2);
    % Share of rising indicators; an unchanged one counts half
    DI(:,g) = 100 * mean((C > 0) + 0.5*(C == 0), 2);
end

F = mean(abs(R), 1) / mean(abs(R(:,2)));
V = R ./ F;
I = 100 * ones(T, 3);
for t = 2:T
    I(t,:) = I(t-1,:) .* (200 + V(t-1,:)) ./ (200 - V(t-1,:));
end
CI = 100 * I ./ mean(I(base,:), 1);
end
