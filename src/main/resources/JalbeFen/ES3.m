function [F, level, trend, season] = ES3(y, L, alpha, beta, gamma, m, l0, b0)
%ES3 Triple exponential smoothing (additive Holt-Winters) of a series.
%   [F, LEVEL, TREND, SEASON] = ES3(Y, L, ALPHA, BETA, GAMMA, M, L0, B0)
%   smooths the series Y, of season length L, with the smoothing constants
%   ALPHA (level), BETA (trend) and GAMMA (season), and forecasts M periods.
%   L0 and B0, the initial level and trend, are optional (missing or empty:
%   taken from the first two seasons).
%
%   F is 1 x M, LEVEL and TREND are 1 x numel(Y), SEASON holds the L
%   seasonal indices after the last value. Called with no outputs, ES3
%   prints F. Arguments given as text, as from the command line, are read
%   as numbers.

if nargin < 7, l0 = []; end
if nargin < 8, b0 = []; end
y = num(y); L = num(L); alpha = num(alpha); beta = num(beta);
gamma = num(gamma); m = num(m); l0 = num(l0); b0 = num(b0);

if alpha < 0 || alpha > 1, error('ES3: alpha must be in [0, 1]'); end
if beta < 0 || beta > 1, error('ES3: beta must be in [0, 1]'); end
if gamma < 0 || gamma > 1, error('ES3: gamma must be in [0, 1]'); end
y = y(:)';
n = numel(y);
if n < 2*L, error('ES3: y must have at least 2*L = %d values', 2*L); end

% Initial level, trend and seasonal indices from the first two seasons
if isempty(l0), l0 = mean(y(1:L)); end
if isempty(b0), b0 = (mean(y(L+1:2*L)) - mean(y(1:L))) / L; end
s = [y(1:L) - mean(y(1:L)), zeros(1, n)];   % s(t+L) is the index of period t+L

level = zeros(1, n);
trend = zeros(1, n);
lp = l0;   % level(t-1)
bp = b0;   % trend(t-1)
for t = 1:n
    level(t) = alpha*(y(t) - s(t)) + (1-alpha)*(lp + bp);
    trend(t) = beta*(level(t) - lp) + (1-beta)*bp;
    s(t+L) = gamma*(y(t) - level(t)) + (1-gamma)*s(t);
    lp = level(t);
    bp = trend(t);
end

h = 1:m;
F = level(n) + h*trend(n) + s(n + 1 + mod(h-1, L));
season = s(n+1:n+L);
if nargout == 0
    fprintf('%g\n', F);
end
end

function x = num(x)
% A number given as text is read as a number.
if ischar(x), x = str2num(x); end
end
